/*
 * Shows one teacher's details from a TeacherMdl taken from saved state or intent extras, and
 * closes the screen if none is found. The fields go into bound views, with the phone number shown
 * only when the current user's code passes a flag check, and the photo is loaded through
 * FinalBitmap with a default image. The activity then sends a detail command whose reply name it
 * subscribes to. The course-list button opens that teacher's courses by id. The teacher is saved
 * on state loss, and the default bitmap is recycled on destroy.
 */
package com.dortato.view.activity.course;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.course.GetTeacherDetailCmd;
import com.dortato.controller.util.JsonParams;
import com.dortato.controller.util.PersonUtils;
import com.dortato.controller.util.StringUtils;
import com.dortato.controller.globle.MYApplication;
import com.dortato.model.course.TeacherMdl;
import com.dortato.view.activity.MYBaseActivity;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.belveto.framework.controller.util.DimensionUtil;
import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

/** 老师详情 */
@Ignore(index = R.layout.module_course_teacher)
public class TeacherDetailAct extends MYBaseActivity implements OnClickListener {

    /** 老师头像 */
    @Bind(viewId = R.id.item_teacher_image)
    private ImageView teacherImage;
    /** 老师姓名 名 */
    @Bind(viewId = R.id.item_teacher_name)
    private TextView  nameView;
    /** 老师研究方向 */
    @Bind(viewId = R.id.item_teacher_research_field)
    private TextView  researchView;
    /** 老师职位 */
    @Bind(viewId = R.id.item_teacher_title)
    private TextView  titleView;
    /** 老师电话 */
    @Bind(viewId = R.id.item_teacher_mobile)
    private TextView  mobileView;
    /** 老师邮箱 */
    @Bind(viewId = R.id.item_teacher_email)
    private TextView  emailView;
    /** 老师简介 */
    @Bind(viewId = R.id.item_teacher_intro)
    private TextView  introView;
    /** 课程列表 */
    @Bind(viewId = R.id.course_teacher_lists_button)
    private Button    courseListButton;
    /** 返回 */
    @Bind(viewId = R.id.header_back_button)
    private TextView  backButton;
    /** 抬头 */
    @Bind(viewId = R.id.header_title_text)
    private TextView  headerTitle;
    /** 老师实体 */
    private TeacherMdl teacher;

    /** 存储默认的Bitmap */
    private Bitmap    defaultBitmap;

    /** {@inheritDoc} */
    @Override
    public void handNotification(INotification pNotification) {
        super.handNotification(pNotification);
        "RES_GET_TEACHER_DETAIL".equals(pNotification.getName());
    }

    /** {@inheritDoc} */
    @Override
    public void handleException(SoftException pException) {}

    /** {@inheritDoc} */
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Saved state takes priority over intent extras, so a recreated activity keeps the teacher
        // it had; both sources use the key "teacherMdl" that onSaveInstanceState writes.
        if (savedInstanceState != null) { // 2. the activity is restored in memory from the system
            teacher = (TeacherMdl) savedInstanceState.getSerializable("teacherMdl");
        } else {
            if (getIntent().getExtras() != null) { // 1. wake list activity to do something
                teacher = (TeacherMdl) getIntent().getExtras().getSerializable("teacherMdl");
            }
        }

        // listeners
        courseListButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // header title
        headerTitle.setText(R.string.teacher_detail_title);
        // data
        if (teacher == null) {
            // Without a teacher there is nothing to show, so the activity closes before any
            // teacher field is read.
            finish();
            return;
        }
        nameView.setText(teacher.getMoy_teacher_name());
        // Appends to the view's current text, so a layout label stays in front: a label "Field: "
        // plus the value "Optics" shows "Field: Optics".
        researchView.setText(researchView.getText().toString() + teacher.getMoy_teacher_research_field());
        titleView.setText(titleView.getText().toString() + teacher.getMoy_teacher_title());
        /** 鉴权 */
        final int authorizeFlag = 8;
        // Needs a current person with class info on the application; the permission code comes
        // from that class info.
        int authorizeQxCode = MYApplication.getInstance().getPerson().getClassInfo().getQxIntCode();

        // The phone row is hidden entirely unless PersonUtils.hasFlag accepts flag 8 for that
        // code.
        if (PersonUtils.hasFlag(authorizeQxCode, authorizeFlag)) {
            mobileView.setVisibility(View.VISIBLE);
            // Appended after the label in the same way as the fields above, with defaultIfEmpty
            // given "" as its fallback value.
            mobileView.setText(mobileView.getText().toString() + StringUtils.defaultIfEmpty(teacher.getMoy_teacher_mobile(), ""));
        } else {
            mobileView.setVisibility(View.GONE);
        }

        if (teacher == null) {
            finish();
        } else {
            emailView.setText(emailView.getText().toString() + StringUtils.defaultIfEmpty(teacher.getMoy_teacher_email(), ""));

            String intro = StringUtils.defaultIfEmpty(teacher.getMoy_teacher_intro(), "");
            introView.setText(intro);

            FinalBitmap finalBitmap = FinalBitmap.create(TeacherDetailAct.this);
            // Decoded once and used as both the loading image and the failure image; onDestroy
            // recycles it.
            defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_student);

            BitmapDisplayConfig displayConfig = finalBitmap.loadDefautConfig();
            displayConfig.setViewSize(DimensionUtil.dip2px(TeacherDetailAct.this, 96), DimensionUtil.dip2px(TeacherDetailAct.this, 96));
            // The corner value is 48dp, which is half of the 96dp side set above.
            displayConfig.setCornerPx(DimensionUtil.dip2px(TeacherDetailAct.this, 48));
            displayConfig.setLoadfailBitmap(defaultBitmap);
            displayConfig.setLoadingBitmap(defaultBitmap);
            finalBitmap.display(teacherImage, teacher.getMoy_teacher_img_normal(), displayConfig);

            /** 获取老师详情 */
            JSONObject jobj_teacher = JsonParams.teacherInfoType(teacher.getMoy_teacher_id(), "edus");
            // Dispatched under the same name that registNotifications binds to
            // GetTeacherDetailCmd; the reply name "RES_GET_TEACHER_DETAIL" is among those that
            // listNotificationInterests declares.
            sendNotification(new Notification("CMD_GET_TEACHER_DETAIL", mediatorName, jobj_teacher));
        }
    }

    /**
     * 代码逻辑说明: [注册并监听事件]
     */
    @Override
    public String[] listNotificationInterests() {
        // Names of the notifications this activity subscribes to and receives in handNotification.
        return new String[] { "RES_GET_TEACHER_DETAIL", "RES_PROJECT_PUBLIC" };
    }

    /**
     * 代码逻辑说明: [响应点击监听]
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.course_teacher_lists_button: {
            Bundle bundle = new Bundle();
            // Only the teacher id is passed to the course list screen, under the key "teacher_id".
            bundle.putString("teacher_id", teacher.getMoy_teacher_id());
            changeView(CourseListFragmentAct.class, bundle);
        }
            break;

        case R.id.header_back_button: {
            finish();
        }
            break;

        default:
            break;
        }
    }

    /**
     * 代码逻辑说明: [重载onDestroy]
     */
    @Override
    protected void onDestroy() {
        // Recycling frees the placeholder's pixel memory; the isRecycled check prevents a second
        // recycle, and setting the field to null marks the bitmap as gone.
        if (defaultBitmap != null && !defaultBitmap.isRecycled()) { // 回收内存
            defaultBitmap.recycle();
            defaultBitmap = null;
        }
        super.onDestroy();
    }

    /**
     * 代码逻辑说明: [系统内存不足时保存老师信息]
     * 
     * @param outState
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved under the key that initView reads first, so a recreated screen shows the same
        // teacher without needing its intent.
        if (teacher != null) {
            outState.putSerializable("teacherMdl", teacher);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * 代码逻辑说明: [注册命令]
     */
    @Override
    public void registNotifications() {
        // Uses the same name as removeNotifications, so the command is unregistered when the
        // activity is torn down.
        registNotification("CMD_GET_TEACHER_DETAIL", new GetTeacherDetailCmd());
    }

    /**
     * 代码逻辑说明: [移除命令]
     */
    @Override
    public void removeNotifications() {
        removeNotification("CMD_GET_TEACHER_DETAIL");
    }

}
