/*
 * Shows one course's details, its content and a short comment thread, and lets the user post a new
 * comment or reply to an existing one. Work moves through named notifications: initView takes the
 * course from saved state or arguments, fills the header and calls onDataUpdated. That call sends
 * CMD_GET_COURSE_CONTENT and CMD_GET_COMMENT to the controllers bound in registNotifications,
 * whose RES_ answers are handled in handNotification. Reply state is shared in isNewComment,
 * replyTarget and position: click handlers set it, the send button reads it to build the request,
 * and the add-comment result resets it and reloads the comments. Keyboard callbacks swap the
 * bottom bar between normal and input mode according to index, which doWithAction records.
 */
package com.dortato.view.course;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.topic.AddCommentController;
import com.dortato.controller.topic.GetMyCommentListController;
import com.dortato.controller.course.GetCourseDetailCmd;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.JsonParams;
import com.dortato.controller.util.KeyboardStateCallback;
import com.dortato.controller.util.KeyboardUtil;
import com.dortato.controller.util.StringUtils;
import com.dortato.model.course.CourseMdl;
import com.dortato.model.topic.CommBaseMdl;
import com.dortato.model.topic.CommMdl;
import com.dortato.view.activity.comment.CommentListAct;
import com.dortato.view.adapter.CommentAdapter;
import com.dortato.view.fragment.PullStatusFragment;
import com.dortato.view.widget.dialog.LoadingDialog;
import com.dortato.view.widget.ui.AppendListView;
import com.dortato.view.widget.ui.NoScrollWebView;

import java.util.ArrayList;
import java.util.HashMap;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.belveto.framework.controller.util.DimensionUtil;
import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

@Ignore(index = R.layout.activity_course_detail)
public final class CourseDetailFragment extends PullStatusFragment implements OnClickListener,OnItemClickListener,KeyboardStateCallback{
	
	//位图请求定义
	private FinalBitmap imageLoader;
	/**
	 * Used as both the loading and the load-failure image for the teacher avatar, and recycled in
	 * onDestroy.
	 */
	private Bitmap defaultBitmap;
	/**
	 * Set up in initView for a 60dp square avatar with a 30dp corner radius, so the avatar shows
	 * as a circle.
	 */
	BitmapDisplayConfig displayConfig;
	
	//所需对象
	@Bind(viewId = R.id.webview_course_content)
	private NoScrollWebView contentWebView;//课程内容
	
    //回复
    @Bind(viewId = R.id.btn_more)
    private Button moreCommentsButton;//查看全部
    @Bind(viewId = R.id.tv_page_title)
    private TextView titleView;//主题
    @Bind(viewId = R.id.tv_cancel)
    private TextView cancelView;//取消
    @Bind(viewId = R.id.tv_send)
    private TextView sendView;//发送
    @Bind(viewId = R.id.rl_normal_bar)
    private RelativeLayout normalBar;//非输入模式
    @Bind(viewId = R.id.rl_input_bar)
    private RelativeLayout inputBar;//输入模式
    @Bind(viewId = R.id.tv_more)
	private TextView moreCommentsText;//查看更多
    @Bind(viewId = R.id.btn_input_toggle)//快捷回复根据此按钮来进行切换键盘 
    private Button inputToggleButton;
	@Bind(viewId = R.id.lv_comment_list)
	private AppendListView commentListView;//listView
    private CommentAdapter commentAdapter;//adapter
    private LoadingDialog progressDialog;//进度条
    /**
     * One entry per floor, each an ArrayList of CommMdl. It is cleared and refilled in place,
     * never replaced after initView, because commentAdapter wraps this same instance.
     */
    private ArrayList commentList;//初始回复集合
    //头部apper
    @Bind(viewId = R.id.iv_teacher_avatar)
	private ImageView teacherPhoto;//老师photo
    @Bind(viewId = R.id.tv_teacher)
	private TextView teacherDescView;//老师简介
    @Bind(viewId = R.id.tv_address)
	private TextView locationView;//地址
    @Bind(viewId = R.id.tv_time)
	private TextView timeView;//时间
    @Bind(viewId = R.id.pb_loading)
	private ProgressBar loadingBar;//加载中
    @Bind(viewId = R.id.tv_course_content)
	private TextView contentTextView;//课程内容
    @Bind(viewId = R.id.et_comment_input)//输入快速回复编辑框
    EditText commentInput;
    @Bind(viewId = R.id.tv_reply_hint)
    TextView replyHint;//输入提示框
    
    @Bind(viewId = R.id.sv_root)
    ScrollView scrollView;//含头部的scrollview

    //基础mdl
	private CourseMdl course;//课程对象
    //状态标
    private boolean contentRequested = false;
    /**
     * True means a top-level comment and false a reply; it selects both the request shape in
     * sendComment and the wording of the result toast.
     */
    private boolean isNewComment = true;//评论标识
	/**
	 * Holds in[0] from doWithAction; only 0 lets the input bar appear when the keyboard opens.
	 */
	private int index;//底部条状态标
	
	/**
	 * The comment being answered; its id is sent as whoCommentedId, or an empty id when it is
	 * null.
	 */
	CommMdl replyTarget;
	
	/**
	 * Toggles rather than shows, so calling it while the keyboard is already up hides it; it does
	 * nothing when the input manager reports no active view.
	 */
	public static void toggleSoftInput(){
		InputMethodManager imm = (InputMethodManager)MYApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
		}
	}
	
	/**
	 * Uses commentInput's window token, so it hides the keyboard for this fragment's window
	 * whichever view has focus.
	 */
	private void hideSoftInput(){
		InputMethodManager imm = (InputMethodManager)MYApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
	}
	
	//浏览器监听类
	final class CourseWebViewClient extends WebViewClient {
		
		/**
		 * Returning true keeps the WebView from following any link in the course content.
		 */
		@Override
		public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
			
			return true;
			
		}
		
	}

	
	//请求评论数据
	private void requestCommentList(){
		// The class id and user id come from the logged-in person; the answer comes back as
		// RES_GET_COMMENT and replaces commentList.
		final JSONObject inputData = JsonParams.commentQuery(MYApplication
				.getInstance().getPerson().getClassInfo().getClass_id(),
				5, course.getMoy_course_id(), 
				MYApplication.getInstance().getPerson().getUser_id(), 5);//初始回复为5条
		sendNotification(new Notification("CMD_GET_COMMENT", mediatorName, inputData));
	}
	
	//发布回复
	private void sendComment(final CourseMdl mdl,final String formCommentId,final String whoCommentedId,final boolean isNewComment){
		// A new comment leaves all three id slots empty, while a reply fills whoCommentedId and
		// formCommentId. The text is read trimmed from commentInput when this runs, so the input
		// must not be cleared before the call.
		JSONObject jsonObject = isNewComment ? JsonParams.commentInsert(commentInput.getText().toString().trim(),
				MYApplication.getInstance().getPerson().getClassInfo().getClass_id(),
				5, mdl.getMoy_course_id(), MYApplication.getInstance().getPerson().getUser_id(), "", "", "")
				: JsonParams.commentInsert(commentInput.getText().toString().trim(),
				MYApplication.getInstance().getPerson().getClassInfo().getClass_id(),
				5, mdl.getMoy_course_id(),MYApplication.getInstance().getPerson().getUser_id(), whoCommentedId, "",
				formCommentId);
		// Success returns as RES_ADD_COURSE_COMMENT; failure reaches handleException under this
		// command name, which dismisses the dialog.
		sendNotification(new Notification("CMD_ADD_COURSE_COMMENT", mediatorName, jsonObject));
	}
	
	//requestCommentList入口
	@Override
	public final void onDataUpdated(Object obj) {
		// Sends the content and comment requests only once per initView; initView resets
		// contentRequested to false, so recreating the view loads them again.
		if (!contentRequested) {
			contentRequested = true;
			sendNotification(new Notification("CMD_GET_COURSE_CONTENT", mediatorName, obj));
			//请求数据构造
			requestCommentList();
		}

	}
	
	//键盘监听
	@Override
	public final void onKeyboardVisibilityChanged(boolean visibility) {
		if (visibility) {
			// With index 0 the input bar replaces the normal bar and takes focus; any other index
			// keeps the normal bar and resets the hint texts, the same as when the keyboard hides.
			if(index == 0){
				inputBar.setVisibility(View.VISIBLE);
				normalBar.setVisibility(View.GONE);
				commentInput.requestFocus();
			}else{
				normalBar.setVisibility(View.VISIBLE);
				inputBar.setVisibility(View.GONE);
				replyHint.setText(R.string.course_content);
				commentInput.setHint(R.string.send);
			}
		}else {
			normalBar.setVisibility(View.VISIBLE);
			inputBar.setVisibility(View.GONE);
			replyHint.setText(R.string.course_content);
			commentInput.setHint(R.string.send);

		}
	}
	
	//异常抛出
	@Override
	public final void handleException(SoftException e) {
		// Every exception hides the loading bar, but only content and add-comment failures show a
		// toast, and only the add-comment failure closes the progress dialog.
		loadingBar.setVisibility(View.GONE);
		if (e.getNotification() != null && e.getNotification().getName().equals("CMD_GET_COURSE_CONTENT")) {
			showToast(R.string.error_data_lost);
		}
		else if(e.getNotification() != null && "CMD_ADD_COURSE_COMMENT".equals(e.getNotification().getName())){
			if(progressDialog != null){
				progressDialog.dismiss();
			}
			showToast(R.string.net_work_error);
		}
	}
	
	//标记底部栏状态
	@Override
	public final void doWithAction(int[] in, Object obj) {
		// A null array hides the keyboard. Otherwise it hides only when in[0] differs from in[1].
		// For example, {1, 0} hides the keyboard and sets index to 1, so a later keyboard opening
		// keeps the normal bar.
		super.doWithAction(in, obj);
		if (in == null) {
			hideSoftInput();
		} else {
			if (in[0] != in[1]) {
				hideSoftInput();
			}
			index = in[0];
		}
	}
	
	//返回获取的数据
	@Override
	public final void handNotification(INotification notification) {
		// Content containing "img" goes to the WebView as HTML so images render; any other content
		// goes to the TextView through Html.fromHtml, and only one of the two views is visible.
		if ("RES_GET_COURSE_CONTENT".equals(notification.getName())) {
			//如果有图片则显示Webview的特殊格式，否则显示正常文件内容
			if (notification.getObj() != null && notification.getObj().toString().contains("img")) {
				contentWebView.setVisibility(View.VISIBLE);
				contentTextView.setVisibility(View.GONE);
				String content = notification.getObj().toString();
				contentWebView.loadDataWithBaseURL(null, StringUtils.buildHtml(content, true), "text/html", "UTF_8", null);
			}
			else {
				contentWebView.setVisibility(View.GONE);
				contentTextView.setVisibility(View.VISIBLE);
				contentTextView.setText(Html.fromHtml(StringUtils.buildHtml(notification.getObj().toString(), false)));//加载文本内容
			}
			// The fetched content is stored on course so that onSaveInstanceState saves it with
			// the course.
			course.setCourseCoent(notification.getObj().toString());
			loadingBar.setVisibility(View.GONE);

		}else if ("RES_GET_COMMENT".equals(notification.getName())) {
			// Zero floors hides both "more" controls. From one to four floors shows only the text.
			// Five or more also shows the button that opens the full list; for example, 3 floors
			// show the text with the button gone.
			ArrayList<ArrayList<CommMdl>> commentMDLsList = (ArrayList<ArrayList<CommMdl>>) notification.getObj();
			commentList.clear();
			commentList.addAll(commentMDLsList);
			if (commentList.size() == 0) {
				moreCommentsText.setVisibility(View.GONE);
				moreCommentsButton.setVisibility(View.GONE);
			}else if(commentList.size() >= 5){
				moreCommentsText.setVisibility(View.VISIBLE);
				moreCommentsButton.setVisibility(View.VISIBLE);
			}else {
				moreCommentsText.setVisibility(View.VISIBLE);
				moreCommentsButton.setVisibility(View.GONE);
			}
			commentAdapter.notifyDataSetChanged();
		}else if("RES_ADD_COURSE_COMMENT".equals(notification.getName())){
			if(progressDialog != null){
				progressDialog.dismiss();
			}
			// The object must be a Boolean. The toast wording follows isNewComment as it stands
			// when the result arrives; afterwards the fragment returns to new-comment mode and
			// reloads the first comments.
			boolean isOk = (Boolean) notification.getObj();
			if(isNewComment){
				if(isOk){
					showToast(R.string.comment_success);
				}else{
					showToast(R.string.comment_failed);
				}
			}else{
				if(isOk){
					showToast(R.string.reply_success);
				}else{
					showToast(R.string.reply_failed);
				}
			}
			isNewComment = true;
			position = -1;
			requestCommentList();
		}else if("RES_PROJECT_PUBLIC".equals(notification.getName())){
    		switch (notification.getType()) {
			// Type 1008 replaces the thread with one floor per CommBaseMdl in the map's "list"
			// array.
			case 1008:
				@SuppressWarnings("unchecked")
				HashMap<String, Object> map=(HashMap<String, Object>)notification.getObj();
				commentList.clear();
				CommBaseMdl[] commentMDLsListFromService=(CommBaseMdl[]) map.get("list");
				for (CommBaseMdl commentFromService : commentMDLsListFromService) {
					commentList.add(commentFromService.getCommMdlList());
				}
				commentAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	}
	
	//初始化界面
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public final void initView(View view, Bundle savedInstanceState) {
		replyHint.setText(R.string.course_content);
		//初始化webView
		contentWebView.getSettings().setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
		contentWebView.getSettings().setJavaScriptEnabled(true);
		contentWebView.setWebViewClient(new CourseWebViewClient());
		//位图处理
		imageLoader = FinalBitmap.create(MYApplication.getInstance());
		defaultBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.icon_default_avatar);
		displayConfig = imageLoader.loadDefautConfig();
		displayConfig.setViewSize(DimensionUtil.dip2px(MYApplication.getInstance(), 60), DimensionUtil.dip2px(MYApplication.getInstance(), 60));
		displayConfig.setCornerPx(DimensionUtil.dip2px(MYApplication.getInstance(), 30));
		displayConfig.setLoadfailBitmap(defaultBitmap);
		displayConfig.setLoadingBitmap(defaultBitmap);

		titleView.setText(R.string.course_content);
		if(savedInstanceState != null){
			// After recreation both the course and the comment list come from saved state;
			// otherwise only the course comes from arguments. course must end up non-null, because
			// the header lines below read it unconditionally.
			course = (CourseMdl) savedInstanceState.getSerializable("courseMdl");
			commentList = (ArrayList) savedInstanceState.getSerializable("commentList");
		}else{
			if (getArguments() != null && getArguments().getSerializable("courseMdl") != null) {
				course = (CourseMdl) getArguments().getSerializable("courseMdl");
			}
			
		}
		// The list must exist before the adapter wraps it, since later updates change this
		// instance rather than the adapter's data.
		if(commentList == null){
			commentList = new ArrayList<ArrayList<CommMdl>>();
			
		}
		commentAdapter = new CommentAdapter(commentList);
		commentAdapter.setOnItemClickListener(new CommentReplyListener());
		commentListView.setAdapter(commentAdapter);
		// Cleared just before onDataUpdated(course) so the first call below sends both requests.
		contentRequested = false;
		teacherDescView.setText(getString(R.string.course_teacher, course.getMoy_teacher_desc()));
		timeView.setText(getString(R.string.course_time, course.getMoy_course_starttime() + "(" + course.getDuring_time() + ")"));
		locationView.setText(getString(R.string.course_address, course.getMoy_course_location()));
		
		//加载头像
		imageLoader.display(teacherPhoto, course.getMoy_teacher_photo(), displayConfig);
		//加载
		onDataUpdated(course);
		//评论dialog
		progressDialog = new LoadingDialog(getActivity());
		//事件接收注册
		inputToggleButton.setOnClickListener(this);//快捷回复
		cancelView.setOnClickListener(this);//取消
		sendView.setOnClickListener(this);//发送评论
		moreCommentsButton.setOnClickListener(this);//查看更多评论
		commentListView.setOnItemClickListener(this);//listView点击事件
		//添加键盘监听
		KeyboardUtil.addKeyboardListenerWithTag(getActivity(), this, "course");
		// A one-shot listener that scrolls to the top after the first layout and then removes
		// itself, so later layouts don't jump back to the top.
		scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			
			@Override
			public final void onGlobalLayout() {
				scrollView.scrollTo(0,0);
				scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});
	}

	@Override
	public final String[] listNotificationInterests() {
		return new String[] { 
				"RES_GET_COURSE_CONTENT",
				"RES_ADD_COURSE_COMMENT",
				"RES_GET_COMMENT",
				"RES_PROJECT_PUBLIC",
				};
		
	}
	
	/**
	 * Index of the floor being replied to, or -1 when the reply targets no floor.
	 */
	int position = -1;

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		//取消评论
		case R.id.tv_cancel:{
			// Cancel only hides the keyboard; the reply state stays as it was until another click
			// sets it.
			hideSoftInput();
			break;
		}
		//打开回复
		case R.id.btn_input_toggle:{
			// Switches to new-comment mode, dropping any reply target and floor, before the
			// keyboard is toggled open.
			isNewComment = true;
			replyTarget = null;
			position = -1;
			commentInput.setHint(R.string.send);
			toggleSoftInput();
			commentInput.requestFocus();
			break;
		}
		//回复
		case R.id.tv_send:{
			// Empty input shows a tip and returns with the keyboard still shown and no request
			// sent.
			String text = StringUtils.defaultIfEmpty(commentInput.getText().toString().trim(),"");
			if (text.equals("")) {
				showToast(R.string.no_content_tip);
				return;
			} else {
				hideSoftInput();
				if(isNewComment){
					progressDialog.setMessage(R.string.sending_new_comment);
					progressDialog.show();
					sendComment(course, "","",isNewComment);
				}else{
					progressDialog.setMessage(R.string.sending_reply);
					progressDialog.show();
					
					String formCommentId = "";
					String whoCommentedId = "";
					
					// formCommentId is the id of the floor's last comment, which for a one-comment
					// floor is its only comment. When position is out of range, formCommentId
					// stays empty.
					if(position >= 0 && position < commentList.size()){
						ArrayList<CommMdl> comments = (ArrayList<CommMdl>) commentList.get(position);
						CommMdl mdl=null;
						if (comments.size()==1) {
							mdl=comments.get(0);
						}
						else {
						 mdl=comments.get(comments.size()-1);
						}
						formCommentId = mdl.getCommId();
					}
					whoCommentedId = (replyTarget == null ? "":replyTarget.getCommId());//若为空，则回复层主
					sendComment(course, formCommentId, whoCommentedId,isNewComment);
				}
			}
			break;
		}
		//跳转评论详情
		case R.id.btn_more:{
			// Opens the full comment list for this course, passing type 5 with the course.
			if (course != null) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("baseMdl", course);
				bundle.putInt("type", 5);
				changeView(CommentListAct.class, bundle);
			}
			break;
		}
		}
	}
	
	@Override
	public final void onSaveInstanceState(Bundle outState) {
		// Only non-null values are saved, which is why initView falls back to arguments and a new
		// list.
		if (course != null) {
			outState.putSerializable("courseMdl", course);
		}
		if(commentList != null){
			outState.putSerializable("commentList",commentList);
		}
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public final void onDestroy() {
		//释放位图资源
		if (defaultBitmap != null && !defaultBitmap.isRecycled()) {
			defaultBitmap.recycle();
			defaultBitmap = null;
		}
		super.onDestroy();
	}

	//评论触发方法
	private final class CommentReplyListener implements OnClickListener{

		@Override
		public final void onClick(View view) {
			// Reads the CommMdl from the view's default tag and the floor index from the
			// R.id.add_textView02 tag; both tags must be present on the clicked view or the cast
			// or unboxing fails.
			replyTarget=(CommMdl) view.getTag();
			commentInput.setText("");
			replyHint.setText(getResources().getString(R.string.comment_reply, replyTarget.getCommBelongUname()));
			position = (Integer) view.getTag(R.id.add_textView02);
			isNewComment = false;
			toggleSoftInput();
		}
		
	}

	@Override
	public final void registNotifications() {
		// These command names must match the ones used in sendNotification; the three are removed
		// again in removeNotifications.
		registNotification("CMD_GET_COURSE_CONTENT", new GetCourseDetailCmd());
		registNotification("CMD_GET_COMMENT", new GetMyCommentListController());
		registNotification("CMD_ADD_COURSE_COMMENT", new AddCommentController());
		
	}

	@Override
	public final void removeNotifications() {
		removeNotification("CMD_GET_COURSE_CONTENT");
		removeNotification("CMD_GET_COMMENT");
		removeNotification("CMD_ADD_COURSE_COMMENT");		
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
		//点击评论楼层
		replyTarget=(CommMdl) ((ArrayList)parent.getItemAtPosition(position)).get(0);
		commentInput.setText("");
		replyHint.setText(getResources().getString(R.string.comment_reply, replyTarget.getCommBelongUname()));
		this.position = position;
		isNewComment = false;
		toggleSoftInput();
		
	}

}
