/*
 * Shows a class's avatar, name and code together with a QR image generated by the server, and can
 * save that card to external storage. initView reads the class from the saved state or from the
 * launching extras under "data" and finishes when there is none. Otherwise it shows a loading
 * dialog and sends CMD_QR_CREATE, which is handled by the registered QrCodeCmd. The reply arrives
 * as RES_QR_CREATE and handNotification turns it into the displayed bitmap, while handleException
 * covers a failed command. The save button renders the QR container view to a bitmap and writes it
 * to a timestamped file, and onDestroy recycles the bitmaps the page holds.
 */
package com.dortato.view.activity.qr;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.b.notify.QrCodeCmd;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.request.ParamStore;
import com.dortato.model.BaseMdl;
import com.dortato.model.invite.QrImgMdl;
import com.dortato.model.main.GroupDetailInfoCdl;
import com.dortato.view.activity.MYBaseActivity;
import com.dortato.view.widget.dialog.LoadingDialog;
import com.dortato.view.widget.ui.MarqueeTView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.controller.util.misc.ImageUtil;
import org.belveto.framework.controller.util.misc.StorageUtil;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;

/**
 * 二维码生成Activity
 */
@Ignore(index = R.layout.qr_creator)
public class CreatorQrImgAct extends MYBaseActivity implements View.OnClickListener {

    @Bind(viewId = R.id.title)
    private TextView titleView;
    @Bind(viewId = R.id.btn_back)
    private TextView backButton;
    @Bind(viewId = R.id.qr_class_code)
    private TextView classCodeView;
    
    /**
     * The class being shown. It is required, since initView finishes the page when it is null, and
     * onSaveInstanceState keeps it across recreation.
     */
    private GroupDetailInfoCdl groupInfo;
    
    /**
     * Created in initView and dismissed either by the QR response or by a command failure.
     */
    private LoadingDialog progressDialog;
    
    @Bind(viewId = R.id.qr_class_img)
    private ImageView classAvatar;
    /**
     * Default class image, used both while the avatar loads and when loading fails; recycled in
     * onDestroy.
     */
    private Bitmap placeholderBitmap;
    private FinalBitmap bitmapLoader;
    @Bind(viewId = R.id.qr_class_name)
    private MarqueeTView classNameView;
    @Bind(viewId = R.id.qr_1)
    private ImageView qrImage;
    /**
     * The last QR response; its bitmap is recycled in onDestroy.
     */
    private QrImgMdl qrResult;
    @Bind(viewId = R.id.save_btn)
    private ImageView saveButton;
    @Bind(viewId = R.id.ll_qr_img)
    private View qrContainer;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Saved state takes precedence over the intent, so a recreated page reuses the group
        // stored by onSaveInstanceState.
        if (savedInstanceState != null) {
            groupInfo = (GroupDetailInfoCdl) savedInstanceState.getSerializable("data");
        } else {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                groupInfo = (GroupDetailInfoCdl) bundle.getSerializable("data");
            }
        }
        
        if (groupInfo == null) {
            this.finish();
            return;
        } else {
            saveButton.setOnClickListener(this);
            saveButton.setVisibility(View.VISIBLE);
            saveButton.setImageResource(R.drawable.btn_share_qr);
            bitmapLoader = FinalBitmap.create(this);
            placeholderBitmap = ImageUtil.readBitmap(this, R.drawable.img_def_class);
            bitmapLoader.display(classAvatar, groupInfo.getClassImg(), placeholderBitmap, placeholderBitmap);
            classNameView.setText(groupInfo.getClassName());
            classCodeView.setText(groupInfo.getClassCode());
            backButton.setOnClickListener(this);
            titleView.setText(R.string.qr_tip01);
            
            progressDialog = new LoadingDialog(this);
            progressDialog.setMessage(R.string.loadding);
            progressDialog.show();
            
            Display display = getWindowManager().getDefaultDisplay(); 
            // The QR size is 80% of the screen width in pixels, computed with integer arithmetic:
            // a display 1080 wide gives 1080*8/10 = 864.
            int imgWidth = display.getWidth() * 8 / 10;
            
            ParamStore par = new ParamStore();
            // userId, classId and size are the parameters sent with CMD_QR_CREATE.
            par.putString("userId", MYApplication.getInstance().getPerson().getUser_id());
            par.putString("classId", groupInfo.getClassId());
            par.putInt("size", imgWidth);
            sendNotification(new Notification("CMD_QR_CREATE", mediatorName, par));
        }
        
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (groupInfo != null) {
            outState.putSerializable("data", groupInfo);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.save_btn:
            if (StorageUtil.isExternalStorageMounted()) {
                // The file name is the current time in milliseconds, so each save creates a new
                // file in the app directory.
                String path = MYApplication.APP_DIR + File.separator + System.currentTimeMillis() + ".jpg";
                File file = new File(path);
                // The toast shows the absolute path for both success and failure.
                if (saveViewToFile(file, qrContainer)) {
                    showToast(getResources().getString(R.string.save_success, file.getAbsolutePath()));
                } else {
                    showToast(getResources().getString(R.string.save_failed, file.getAbsolutePath()));
                }
            } else {
                showToast(R.string.sdcard_err);
            }
            break;
        case R.id.btn_back:
            this.onBackPressed();
            break;
        default:
            break;
        }
    }

    /**
     * 将View保存到指定文件   
     */
    private boolean saveViewToFile(File file, View view) {
        boolean saved = false;
        // Returns false at once for a null file or a null view.
        if (file == null || view == null) {
            return saved;
        }
        // An error from createNewFile is only printed and does not change the result; saveBitmap
        // decides what is returned.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        // Crops the drawing cache from its top-left corner to the display width by the view
        // height.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache(), 0, 0, getWindowManager().getDefaultDisplay().getWidth(),
                view.getHeight());
        // The cache is released as soon as the copy exists; saveBitmap recycles the copy after a
        // successful write.
        view.destroyDrawingCache();
        saved = saveBitmap(bitmap, file);
        return saved;
    }
    
    // 保存图片
    private static boolean saveBitmap(Bitmap bitmap, File file) {
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            if (!bitmap.isRecycled()) { 
                bitmap.recycle();
            }
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
    
    
    @Override
    protected void onDestroy() {
    
        // Recycles the bitmaps this page owns. The null and isRecycled checks let onDestroy run
        // safely after a failed or missing QR response.
        if (placeholderBitmap != null && !placeholderBitmap.isRecycled()) {
            placeholderBitmap.recycle();
            placeholderBitmap = null;
        }
        
        if (qrResult != null && qrResult.getBmp() != null && !qrResult.getBmp().isRecycled()) {
            qrResult.getBmp().recycle();
            qrResult.setBmp(null);
            qrResult = null;
        }
        
        super.onDestroy();
    }

    @Override
    public void registNotifications() {
        // Binds the command name sent from initView to QrCodeCmd; removeNotifications removes that
        // binding again.
        registNotification("CMD_QR_CREATE", new QrCodeCmd());
    }

    @Override
    public void removeNotifications() {
        removeNotification("CMD_QR_CREATE");
    }

    @Override
    public void handNotification(INotification notifi) {
        super.handNotification(notifi);
        String notify = notifi.getName();
        
        // The response dismisses the loading dialog whatever its result code, but only RESULT_OK
        // puts the bitmap on screen.
        if ("RES_QR_CREATE".equals(notify)) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            qrResult = (QrImgMdl) notifi.getObj();
            if (qrResult.getResultCode() == BaseMdl.RESULT_OK) {
                qrImage.setImageBitmap(qrResult.getBmp());
            } else {
                showToast(R.string.error);
            }
            
        }
    }

    @Override
    public void handleException(final SoftException e) {
        INotification notifi = e.getNotification();
        // Exceptions without a notification are ignored. Only a failed CMD_QR_CREATE shows an
        // error toast and closes the loading dialog.
        if (notifi == null) {
            return;
        }
        String notify = notifi.getName();
        if ("CMD_QR_CREATE".equals(notify)) {
            showToast(R.string.error);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public String[] listNotificationInterests() {
        // The response names that are delivered to handNotification for this page.
        return new String[] {"RES_QR_CREATE", "RES_PROJECT_PUBLIC"};
    }
    
}
