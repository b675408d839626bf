/*
 * Edits the signed-in user's profile: name, motto, region, avatar, and three tabbed sections for
 * job, education and contact details. initView reads a PersonDetailNewMdl from saved state or the
 * launching intent and gives it, with one shared ParamStore, to a JobInfoLayout, an EduInfoLayout
 * and a CallPhoneLayout, which selectTab swaps into tabContainer. Field lookups go through
 * onResult, which opens SearchInfoAct and records which field asked. onActivityResult routes
 * camera, album, crop and lookup results by request code. Save validates the inputs, fills the
 * ParamStore, calls each section's save method and sends CMD_UPDATEUSER_INFO; the
 * RES_UPDATEUSER_INFO reply updates the application's person and closes the screen.
 */
package com.dortato.view.activity.user;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.b.userinfo.UpdateUserInfoCmd;
import com.dortato.controller.db.BasicInfoDataBase;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.listener.ResultListener;
import com.dortato.controller.request.ParamStore;
import com.dortato.controller.util.StringUtils;
import com.dortato.model.user.PersonDetailNewMdl;
import com.dortato.view.activity.MYBaseActivity;
import com.dortato.view.activity.course.CameraCropUploadAct;
import com.dortato.view.activity.system.SearchInfoAct;
import com.dortato.view.widget.dialog.CustomDialog;
import com.dortato.view.widget.dialog.LoadingDialog;
import com.dortato.view.widget.ui.CallPhoneLayout;
import com.dortato.view.widget.ui.EduInfoLayout;
import com.dortato.view.widget.ui.JobInfoLayout;

import java.io.File;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.belveto.framework.controller.util.DimensionUtil;
import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.controller.util.misc.ImageUtil;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;

@Ignore(index = R.layout.my_new_edit_user_info_layout)
public class NewEditUserInfoAct extends MYBaseActivity implements View.OnClickListener, ResultListener {
    @Bind(viewId = R.id.backView)
    private TextView backView;
    @Bind(viewId = R.id.titleView)
    private TextView titleView;
    @Bind(viewId = R.id.avatarView)
    private ImageView avatarView;
    @Bind(viewId = R.id.nameContainer)
    private LinearLayout nameContainer;
    /**
     * Set in initView by a lookup inside nameContainer, not by the Bind annotation.
     */
    private TextView nameLabel;
    private EditText mottoInput;
    @Bind(viewId = R.id.userNameInput)
    private EditText userNameInput;
    @Bind(viewId = R.id.tabContainer)
    private LinearLayout tabContainer;
    @Bind(viewId = R.id.eduContainer)
    private LinearLayout eduContainer;
    @Bind(viewId = R.id.jobTab)
    private TextView jobTab;
    @Bind(viewId = R.id.eduTab)
    private TextView eduTab;
    @Bind(viewId = R.id.callTab)
    private TextView callTab;
    @Bind(viewId = R.id.eduTabAlt)
    private TextView eduTabAlt;
    @Bind(viewId = R.id.regionView)
    private TextView regionView;
    @Bind(viewId = R.id.saveView)
    private TextView saveView;
    /**
     * One store is handed to all three section layouts and is sent as the update request's
     * payload. After success, it is also passed along with the CMD_PROJECT_PUBLIC notification.
     */
    private ParamStore params;
    private LoadingDialog loadingDialog;
    private FinalBitmap bitmapLoader;
    private BitmapDisplayConfig displayConfig;
    private Bitmap placeholderBitmap;
    private CallPhoneLayout callPhoneLayout;
    private EduInfoLayout eduInfoLayout;
    private JobInfoLayout jobInfoLayout;
    private PersonDetailNewMdl personDetail;
    /**
     * Starts from personDetail and is replaced by a type 0 lookup result; save sends it as
     * user_xian.
     */
    private String regionId;
    private String tradeId;
    /**
     * Empty until a type 2 lookup returns. While empty, save sends personDetail's totalid in its
     * place.
     */
    private String parentIdValue="";
    /**
     * These three and eduValue and selectedName are filled by lookups of types 23, 5 and 24; in
     * this class they are only stored.
     */
    private String selectedSubValue;
    private String eduValue;
    private String selectedValue;
    private String selectedName;

    // Switches the pending lookup back to the region list.
    static void resetSearchType(NewEditUserInfoAct act) {
        // Type 0 is the branch of onActivityResult that writes regionId and the region label.
        act.searchType = 0;
    }

    // Starts the camera, writing the photo to the app folder on external storage.
    static void openCamera(NewEditUserInfoAct act) {
        // Without mounted external storage, no camera intent is started and a toast shows instead.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            try {
                File dir = new File(Environment.getExternalStorageDirectory() + "/dortato/camera/");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The fixed file name means each photo overwrites the last. Request code 1 is
                // later answered by reading this same path.
                File photoFile = new File(dir, "userphoto.jpg");
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // "output" is the MediaStore.EXTRA_OUTPUT key; the camera writes the full image to
                // this file, so the result intent need not carry it.
                intent.putExtra("output", Uri.fromFile(photoFile));
                act.startActivityForResult(intent, 1);
            } catch (ActivityNotFoundException e) {
                act.showToast(R.string.camera_not_found);
            }
        } else {
            act.showToast(R.string.sdcard_not_found);
        }
    }

    // Lets the user pick an image from the gallery.
    static void openAlbum(NewEditUserInfoAct act) {
        try {
            // Request code 2 is answered in onActivityResult by resolving the chosen image to a
            // file path.
            Intent intent = new Intent("android.intent.action.PICK", null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            act.startActivityForResult(intent, 2);
        } catch (ActivityNotFoundException e) {
            act.showToast(R.string.album_not_found);
        }
    }

    @Override
    public final void onResult(int type, Object v) {
        // The type and the asking view are kept so the request code 12 reply can be routed; a
        // second lookup before the first returns overwrites both.
        searchType = type;
        searchTarget = v;
        Intent intent = new Intent(this, SearchInfoAct.class);
        intent.putExtra("ItemType", String.valueOf(type));
        startActivityForResult(intent, 12);
    }

    @Override
    public String[] listNotificationInterests() {
        return new String[]{"RES_UPDATEUSER_INFO", "RES_PROJECT_PUBLIC"};
    }


    @Override
    public void handNotification(final INotification notification) {
        super.handNotification(notification);
        if ("RES_UPDATEUSER_INFO".equals(notification.getName())) {
            // No result code is read: once loadingDialog exists, which initView ensures, any reply
            // updates the name and motto from the inputs, saves the person and closes the screen.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                MYApplication.getInstance().getPerson().setUser_name(userNameInput.getText().toString().trim());
                MYApplication.getInstance().getPerson().setMotto(mottoInput.getText().toString().trim());
                MYApplication.getInstance().getPerson().save();
                // Sends the same ParamStore that carried the update, under code 1007.
                sendNotification(new Notification("CMD_PROJECT_PUBLIC", mediatorName, 1007, params));


                showToast(R.string.setting_success);
                finish();
            }
        }

    }


    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Saved state is checked before the intent. One of them must supply personDetail, since
        // its getters are called right below.
        if (savedInstanceState != null) {
            personDetail = (PersonDetailNewMdl) savedInstanceState.getSerializable("data");

        } else {
            if (getIntent().getExtras() != null) {
                personDetail = (PersonDetailNewMdl) getIntent().getExtras().getSerializable("data");

            }
        }
        // Created before the three section layouts, so they all receive the same store that save
        // later sends.
        params = new ParamStore();
        tradeId = personDetail.getTradeid();

        loadingDialog = new LoadingDialog(this);

        jobInfoLayout = new JobInfoLayout(this, this, personDetail, params);

        eduInfoLayout = new EduInfoLayout(this, this, personDetail, params);

        callPhoneLayout = new CallPhoneLayout(this, personDetail, params);

        jobTab.setOnClickListener(this);
        eduTab.setOnClickListener(this);
        callTab.setOnClickListener(this);
        backView.setOnClickListener(this);
        eduTabAlt.setOnClickListener(this);
        eduContainer.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        nameLabel = (TextView) nameContainer.findViewById(R.id.nameLabel);
        // Same id as the bound userNameInput but looked up within nameContainer, so this is the
        // field in that container, relabeled and hinted as the motto.
        mottoInput = (EditText) nameContainer.findViewById(R.id.userNameInput);
        nameLabel.setText(R.string.motto);
        mottoInput.setHint(R.string.motto_hint);
        saveView.setVisibility(View.VISIBLE);
        saveView.setText(R.string.save);
        saveView.setOnClickListener(this);
        titleView.setText(R.string.personal_info);
        userNameInput.setHint(R.string.input_user_name);
        regionView.setText(R.string.region);
        bitmapLoader = FinalBitmap.create(this);
        placeholderBitmap = ImageUtil.readBitmap(this, R.drawable.bg_user_default_header);
        displayConfig = bitmapLoader.loadDefautConfig();
        // The avatar is sized to 96dp square with a corner radius of 48dp, half the side, which
        // draws it round; the default header bitmap shows while loading and on failure.
        displayConfig.setViewSize(DimensionUtil.dip2px(this, 96), DimensionUtil.dip2px(this, 96));
        displayConfig.setLoadfailBitmap(placeholderBitmap);
        displayConfig.setLoadingBitmap(placeholderBitmap);
        displayConfig.setCornerPx(DimensionUtil.dip2px(this, 48));
        // The avatar URL comes from the application's person, not from personDetail.
        bitmapLoader.display(avatarView, MYApplication.getInstance().getPerson().getUser_img(), displayConfig);
        regionView.setOnClickListener(new SearchInfoClickListener(this));
        userNameInput.setText(StringUtils.defaultIfEmpty(personDetail.getUserName(), ""));
        // The region name is resolved from the local basic info database with type 0; when that
        // gives nothing, the label falls back to the region string.
        String region = BasicInfoDataBase.id2name(personDetail.getRegionId(), 0);
        regionId = personDetail.getRegionId();
        regionView.setText(StringUtils.defaultIfEmpty(region, getResources().getString(R.string.region)));
        mottoInput.setText(StringUtils.defaultIfEmpty(personDetail.getMotto(), ""));
        // The job tab is the one shown first.
        selectTab(0);
    }

    /**
     * Puts one section into tabContainer and colours its tab green with white text, the other two
     * the reverse. eduContainer is visible only for index 1, and an index outside 0 to 2 changes
     * nothing.
     */
    private void selectTab(int index) {
        switch (index) {
            case 0:
                tabContainer.removeAllViews();
                tabContainer.addView(jobInfoLayout);
                eduContainer.setVisibility(View.GONE);
                jobTab.setBackgroundColor(getResources().getColor(R.color.color_green));
                jobTab.setTextColor(getResources().getColor(R.color.white));
                eduTab.setTextColor(getResources().getColor(R.color.color_green));
                eduTab.setBackgroundColor(getResources().getColor(R.color.white));
                callTab.setTextColor(getResources().getColor(R.color.color_green));
                callTab.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case 1:
                tabContainer.removeAllViews();
                tabContainer.addView(eduInfoLayout);
                eduContainer.setVisibility(View.VISIBLE);
                jobTab.setTextColor(getResources().getColor(R.color.color_green));
                jobTab.setBackgroundColor(getResources().getColor(R.color.white));
                eduTab.setBackgroundColor(getResources().getColor(R.color.color_green));
                eduTab.setTextColor(getResources().getColor(R.color.white));
                callTab.setTextColor(getResources().getColor(R.color.color_green));
                callTab.setBackgroundColor(getResources().getColor(R.color.white));
                break;

            case 2:
                tabContainer.removeAllViews();
                tabContainer.addView(callPhoneLayout);
                eduContainer.setVisibility(View.GONE);
                jobTab.setTextColor(getResources().getColor(R.color.color_green));
                jobTab.setBackgroundColor(getResources().getColor(R.color.white));
                eduTab.setTextColor(getResources().getColor(R.color.color_green));
                eduTab.setBackgroundColor(getResources().getColor(R.color.white));
                callTab.setBackgroundColor(getResources().getColor(R.color.color_green));
                callTab.setTextColor(getResources().getColor(R.color.white));
                break;
            default:
                break;
        }
    }

    @Override
    public void removeNotifications() {
        removeNotification("CMD_UPDATEUSER_INFO");
    }

    @Override
    public void registNotifications() {
        registNotification("CMD_UPDATEUSER_INFO", new UpdateUserInfoCmd());
    }

    @Override
    public void handleException(SoftException e) {
        if (e.getNotification() != null && "CMD_UPDATEUSER_INFO".equals(e.getNotification().getName())) {
            showToast(R.string.net_error);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.avatarView:

                    // Shows a two-option picker for the avatar source; each option's listener
                    // receives this activity and the dialog.
                    CustomDialog dialog = new CustomDialog(this, R.style.dialog, R.layout.dialog_layout);
                    View dialogView = dialog.getView();
                    dialog.show();
                    TextView tvCamera = (TextView) dialogView.findViewById(R.id.tvCloseCamera);
                    TextView tvAlbum = (TextView) dialogView.findViewById(R.id.tvCloseAlbum);
                    TextView tvHead=(TextView)dialogView.findViewById(R.id.tvHead);
                    tvHead.setText(R.string.location_pic);
                    tvCamera.setText(R.string.system_camera);
                    tvAlbum.setText(R.string.album_choose);
                    tvCamera.setOnClickListener(new DialogOptionOneListener(this,dialog));
                    tvAlbum.setOnClickListener(new DialogOptionTwoListener(this,dialog));
                    

                break;

            case R.id.jobTab:
                selectTab(0);
                break;
            case R.id.eduTab:
                selectTab(1);
                break;
            case R.id.eduTabAlt:
            // Both the alternate education tab and the container add an education entry rather
            // than switch tabs.
            case R.id.eduContainer:
                eduInfoLayout.addEducation();
                break;
            case R.id.callTab:
                selectTab(2);
                break;

            case R.id.backView:
                this.finish();
                break;
            case R.id.saveView:
                // Checks stop at the first failure. The name must be non-empty, the trimmed motto
                // at most 20 characters (21 fails), and the phone and email must pass the
                // StringUtils checks. The education layout's own check runs last, with no toast
                // from this class.
                boolean canSave;
                if(StringUtils.isEmpty(userNameInput.getText().toString())){
                    showToast(R.string.user_name_null);
                    canSave=false;
                }else if(mottoInput.getText().toString().trim().length()>20){
                    showToast(R.string.motto_length_error);
                    canSave=false;
                }else if(!StringUtils.isPhoneNumber(callPhoneLayout.getMobileEdit().getText().toString())){
                    showToast(R.string.telephone_error);
                    canSave=false;
                }else if(!StringUtils.isEmail(callPhoneLayout.getEmailEdit().getText().toString())){
                    showToast(R.string.email_error);
                    canSave=false;
                }else if(eduInfoLayout!=null&&!eduInfoLayout.validateInputs()){
                    canSave=false;
                }else{
                    canSave=true;
                }
                if (canSave){
                    // The dialog created in initView is reused, so a failed save can be retried
                    // with the same instance.
                    loadingDialog.setMessage(R.string.saving);
                    loadingDialog.show();
                    params.putString("moy_user_name", userNameInput.getText().toString().trim());
                    params.putString("user_xian", regionId);
                    // Fields with no lookup result fall back to personDetail: an empty tradeId to
                    // its tradeid, and an empty parentIdValue to its totalid.
                    params.putString("tradeid", tradeId.equals("") ? personDetail.getTradeid() : tradeId);
                    params.putString("totalid", parentIdValue.equals("") ? personDetail.getTotalid() : parentIdValue);
                    params.putString("user_id", MYApplication.getInstance().getPerson().getUser_id());
                    params.putString("moy_user_motto", mottoInput.getText().toString().trim());
                    //保存工作数据
                    jobInfoLayout.saveData();
                    eduInfoLayout.saveEducation();
                    callPhoneLayout.saveToPrefs();
                    //整合所保存的数据后开始请求数据
                    sendNotification(new Notification("CMD_UPDATEUSER_INFO", mediatorName, params));
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycled after super.onDestroy. The null and isRecycled checks keep a repeat call from
        // recycling twice.
        if (placeholderBitmap != null && !placeholderBitmap.isRecycled()) {
            placeholderBitmap.recycle();
            placeholderBitmap = null;
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored under the same "data" key that initView reads first after recreation.
        if (personDetail != null) {
            outState.putSerializable("data", personDetail);
        }
        super.onSaveInstanceState(outState);
    }


    /**
     * Lookup type of the pending SearchInfoAct request, -1 before any lookup. searchTarget is the
     * view that asked, and it is cast to TextView when the reply arrives.
     */
    int searchType = -1;
    private Object searchTarget = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Every successful result is dropped when personDetail is missing.
            if (personDetail == null) {
                return;
            }
            // Requests 2, 3 and 12 need the returned intent. Request 1, or any request that
            // returns no intent, goes to the else branch, where only code 1 acts.
            if (data != null && requestCode != 1) {
                switch (requestCode) {

                    case 2:

                        // The path is read from the file path column. If the
                        // provider returns no cursor, the URI's own path is used instead.
                        Cursor c = getContentResolver().query(data.getData(), new String[] { MediaStore.Images.Media.DATA }, null, null, null);
                        if (c != null) {
                            // An empty cursor starts nothing but is still closed.
                            if (c.moveToFirst()) {
                                String picPath = c.getString(0);
                                Intent intent = new Intent();
                                intent.setClass(NewEditUserInfoAct.this, CameraCropUploadAct.class);
                                intent.putExtra("imgPath", picPath);
                                // The crop screen answers with request code 3, handled below.
                                intent.putExtra("flag", 20021);
                                startActivityForResult(intent, 3);
                            }
                            c.close();
                        } else {
                            if (data.getData() != null && data.getData().getPath() != null) {
                                String picPath = data.getData().getPath();
                                Intent intent = new Intent();
                                intent.setClass(NewEditUserInfoAct.this, CameraCropUploadAct.class);
                                intent.putExtra("imgPath", picPath);
                                intent.putExtra("flag", 20021);
                                startActivityForResult(intent, 3);
                            }
                        }
                        break;
                    case 3:
                        // The cropped image's path becomes the person's avatar and is saved and
                        // shown at once, apart from the update request that save sends.
                        String newImgPath = data.getStringExtra("newImgPath");
                        if (newImgPath != null) {
                            MYApplication.getInstance().getPerson().setUser_img(newImgPath);
                            MYApplication.getInstance().getPerson().save();
                            bitmapLoader.display(avatarView, newImgPath, displayConfig);
                        }
                        break;
                    case 12:
                        if (data != null) {
                            String Name = data.getStringExtra("Name");
                            String Value = data.getStringExtra("Value");
                            // Routes by the type recorded in onResult. Type 0 sets regionId and
                            // the region label; 2 sets tradeId and the parent id and tags the
                            // asking view with tradeId; 5 and 24 set the asking view's text and
                            // tag; 23 only stores the value. For example, onResult(0, v) followed
                            // by a reply with Value "x" makes save send user_xian "x".
                            switch (searchType) {
                                case 0://区域
                                    regionId = Value;
                                    regionView.setText(Name);
                                    break;
                                case 2:
                                    tradeId = Value;
                                    parentIdValue = data.getStringExtra("parentId");
                                    ((TextView) searchTarget).setTag(tradeId);
                                    ((TextView) searchTarget).setText(Name);
                                    break;
                                case 5:
                                    eduValue = Value;
                                    if (searchTarget != null) {
                                        ((TextView) searchTarget).setText(Name);
                                        ((TextView) searchTarget).setTag(eduValue);
                                    }
                                    break;
                                case 23:
                                    selectedSubValue = Value;

                                    break;
                                case 24:
                                    selectedName = Name;
                                    selectedValue = Value;
                                    ((TextView) searchTarget).setText(Name);
                                    ((TextView) searchTarget).setTag(selectedValue);
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                }
            } else {
                // Request code 1 comes here with or without data. The photo is read from the path
                // that openCamera gave the camera.
                switch (requestCode) {
                    case 1:
                        Intent intent = new Intent();
                        intent.setClass(NewEditUserInfoAct.this, CameraCropUploadAct.class);
                        // Must be the same file that openCamera told the camera to write.
                        intent.putExtra("imgPath", Environment.getExternalStorageDirectory() + "/dortato/camera/userphoto.jpg");
                        intent.putExtra("flag", 20021);
                        startActivityForResult(intent, 3);
                        break;
                    default:
                        break;
                }
            }
        }
    }


}
