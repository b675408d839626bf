package com.dortato.controller.upload;

import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.upload.photo.Uploader;
import com.dortato.model.album.UploadMdl;

final class UploadWorker implements Runnable {

	final UploadService service;

	UploadWorker(final UploadService service) {
		super();
		this.service = service;
	}

	@Override
	public final void run() {
		// Loops until pendingUploads is empty, one item per pass. Each pass sets isContinue, then
		// waits until a callback clears it, so an item a failure puts back is sent again.
		while (!service.pendingUploads.isEmpty()) {
			service.isContinue = true;
			UploadMdl uploadMdl = (UploadMdl) service.pendingUploads.poll();
			if(uploadMdl != null){
				String url;
				// An empty upload path falls back to the fixed media host. Otherwise that path
				// serves as both the URL base and file_path_pre.
				if(MYApplication.getInstance().getPerson().getUpload_path().equals("")){
					url = "http://media.example/albumSave.php?file_path_pre=http://media.example";
				}else{
					url = MYApplication.getInstance().getPerson().getUpload_path()
					+"/albumSave.php?file_path_pre="+MYApplication.getInstance().getPerson().getUpload_path();
				}
				
				Uploader uploader = new Uploader(url,uploadMdl);
				uploader.setListener(service);
				try {
					uploader.startUpload();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			synchronized (service.lock) {
				while (service.isContinue) {
					try {
						service.lock.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

}
