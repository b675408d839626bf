/*
 * Singleton that runs HttpRequests off the calling thread. execute() gives one request its own
 * single-thread executor, and executeAll() runs a batch on a five-thread pool. When config is set,
 * each task gets its proxy host and port; otherwise it connects directly. Each executor is shut
 * down right after submission, so queued tasks still run and the threads end when they are done.
 */
package org.belveto.framework.controller.net.http.request;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.belveto.framework.model.httpMode.HttpRequest;

/**
 * 异步网络请求分发(进行单/多线程执行)
 */
public final class HttpDispatcher
{

	/**
	 * Proxy settings for new tasks; null means a direct connection.
	 */
	private ProxyConfig config;

	/**
	 * 当前的分发器的实例
	 */
	private static HttpDispatcher instance;

	private HttpDispatcher()
	{

	}

	/**
	 * 提供外界获取异步网络请求分发类对象的实例
	 * 
	 * @return 返回异步网络请求分发类的当前对象
	 */
	public static HttpDispatcher getInstance()
	{
		if (instance == null)
		{
			instance = new  HttpDispatcher();
		}
		return instance;
	}




	/**
	 * 调用单线程请求指定的网络请求
	 * 
	 * @param request
	 *            封装后的网络请求对象
	 */
	public final void execute(HttpRequest request)
	{
		ExecutorService service = Executors.newSingleThreadExecutor();
		if (config == null)
		{
			service.execute(new HttpRequestTask(request));
		} else
		{
			service.execute(new HttpRequestTask(this.config.host, this.config.port, request));
		}
		service.shutdown();
	}








	/**
	 * 将多个网络请求加入线程池中进行操作(异步并发请求五个线程)
	 * 
	 * @param requests
	 */
	public final void executeAll(HttpRequest[] requests)
	{
		// At most five requests run at once, and the rest wait in the pool's queue.
		ExecutorService service = Executors.newFixedThreadPool(5);
		for (int i = 0; i < requests.length; i++)
		{
			if (config == null)
			{
				service.execute(new HttpRequestTask(requests[i]));
			} else
			{
				service.execute(new HttpRequestTask(this.config.host, this.config.port, requests[i]));
			}
		}
		service.shutdown();
	}

}
