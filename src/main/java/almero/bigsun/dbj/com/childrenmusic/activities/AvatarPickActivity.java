/*
 * Lets the user choose a new avatar and uploads it. A camera or album button starts a picker for a
 * result. onActivityResult turns that result into a URI and calls startPhotoZoom, which makes a
 * scaled copy, clears the fixed crop output file and launches a crop activity for a 320x320 JPEG.
 * When the crop returns, the cropped file is sent as a multipart upload. On success the stored
 * head image path is updated and UserInfoModifiedEvent is posted. A cancelled result or an
 * exception closes the activity. The camera path and the crop URI survive recreation through the
 * saved state.
 */
package almero.bigsun.dbj.com.childrenmusic.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import almero.bigsun.dbj.com.childrenmusic.R;
import almero.bigsun.dbj.com.childrenmusic.context.AppContext;
import almero.bigsun.dbj.com.childrenmusic.events.UserInfoModifiedEvent;
import almero.bigsun.dbj.com.childrenmusic.https.ApiManager;
import almero.bigsun.dbj.com.childrenmusic.https.types.BaseWrapperResponse;
import almero.bigsun.dbj.com.childrenmusic.utils.AppLog;
import almero.bigsun.dbj.com.childrenmusic.utils.ImageUtil;
import almero.bigsun.dbj.com.childrenmusic.widgets.AlertMessage;
import almero.bigsun.dbj.com.childrenmusic.widgets.CustomToolbar;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 头像选择
 */
public class AvatarPickActivity extends BaseActivity {

    /**
     * Panel that holds the buttons. A touch above or below it closes the activity, and the panel
     * is hidden once a crop comes back.
     */
    @Bind(R.id.ll_op_container)
    View mOperateContainer;

    /**
     * Absolute path of the camera output file. It is saved under "path" so that the capture URI
     * can be rebuilt if the activity is recreated while the camera is open.
     */
    private String mPhotoFullPath;

    /**
     * URI of the image being handled. It is first the camera output file or the picked image,
     * then, after startPhotoZoom, the file URI handed to the crop activity.
     */
    private Uri mImageCaptureUri;

    /**
     * String form of the picked or captured URI. startPhotoZoom parses it back to resolve a file
     * path.
     */
    private String mImagePath;

    /**
     * Output of the crop step. It is created once per instance and reused by every later crop; it
     * is saved under "crop" so a crop result that arrives after the activity was recreated can
     * still find the file.
     */
    private Uri mCropSaveUri;

    /**
     * These request codes tell apart the three results that arrive in onActivityResult.
     */
    private static final int CODE_REQ_CAMERA = 0;
    private static final int CODE_REQ_ALBUM = 1;
    private static final int CODE_REQ_CROPIMAGE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_photo);
        // Stretches the window over the whole display with no dimming behind it, so that taps
        // around the button panel reach onTouchEvent.
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.height = d.getHeight(); //高度设置为屏幕高度
        p.width = d.getWidth();    //宽度设置为屏幕宽度
        p.alpha = 1.0f;      //设置本身透明度
        p.dimAmount = 0.0f;      //设置黑暗度
        getWindow().setAttributes(p);     //设置生效
        ButterKnife.bind(this);
    }

    /**
     * There is no toolbar, so the title helpers in BaseActivity do nothing here.
     */
    @Override
    public CustomToolbar getToolbar() {
        return null;
    }

    @OnClick(R.id.bt_take_photo)
    void onCamera() {
        // If the save directory cannot be made or the temp file fails, f is null and the tap does
        // nothing. Passing EXTRA_OUTPUT makes the camera write the full image to this file.
        File f = createPhotoFile();
        if (f != null) {
            mPhotoFullPath = f.getAbsolutePath();
            mImageCaptureUri = Uri.fromFile(f);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
            startActivityForResult(intent, CODE_REQ_CAMERA);
        }
    }

    @OnClick(R.id.bt_pick_album)
    void onAlbum() {
        try {
            Intent intent = new Intent();
            intent.setType("image/*");
            // KitKat and later use the document picker, and older versions use the get-content
            // picker. CATEGORY_OPENABLE keeps results to items that can be opened as streams. If
            // no app can handle the intent, the exception is ignored and the panel stays open.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
            } else {
                intent.setAction(Intent.ACTION_GET_CONTENT);
            }
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, CODE_REQ_ALBUM);
        } catch (ActivityNotFoundException e) {

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("path", mPhotoFullPath);
        outState.putParcelable("crop", mCropSaveUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // State is restored only when the capture URI is unset, as on a recreated instance. An
        // empty saved path leaves the URI null.
        if (mImageCaptureUri == null) {
            mPhotoFullPath = savedInstanceState.getString("path");
            if (!TextUtils.isEmpty(mPhotoFullPath)) {
                mImageCaptureUri = Uri.fromFile(new File(mPhotoFullPath));
            }
            mCropSaveUri = savedInstanceState.getParcelable("crop");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // ACTION_MASK strips the pointer-index bits. Raw Y is in screen coordinates, so it is
        // compared with the container's bounds on the screen.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            float y = event.getRawY();
            int[] location = new int[2];
            mOperateContainer.getLocationOnScreen(location);
            // Example: the panel starts at screen y 1500 with a height of 400. A touch down at y
            // 1200 or 1950 finishes the activity, while a touch at y 1700 is passed on.
            if (y < location[1] || y > location[1] + mOperateContainer.getHeight()) {
                finish();
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if( resultCode == Activity.RESULT_OK ) {
                if (requestCode == CODE_REQ_ALBUM) { //选择相册，截图显示
                    if (data != null) {
                        // Most pickers return a URI from getData. Otherwise the bitmap in the
                        // "data" extra is inserted into the media store to obtain a URI. If there
                        // is no bundle either, nothing happens.
                        mImageCaptureUri = data.getData();
                        if (mImageCaptureUri != null) {
                            mImagePath = mImageCaptureUri.toString();
                            startPhotoZoom();
                        } else {
                            Bundle bundle = data.getExtras();
                            if (bundle != null) {
                                Bitmap bitmap = (Bitmap) bundle.get("data");
                                mImageCaptureUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap,null,null));
                                mImagePath = mImageCaptureUri.toString();
                                startPhotoZoom();
                            }
                        }
                    } else {
                        // A RESULT_OK with no intent leaves nothing to crop, so the panel closes.
                        finish();
                    }
                } else if (requestCode == CODE_REQ_CAMERA) {
                    try {
                        // The URI comes from onCamera or from the restored state. If it is null,
                        // the exception falls to the outer catch, which finishes.
                        mImagePath = mImageCaptureUri.toString();
                        startPhotoZoom();
                    } catch (ActivityNotFoundException anfe) {
                        anfe.printStackTrace();
                        finish();
                    }
                } else if (requestCode == CODE_REQ_CROPIMAGE) {
                    mOperateContainer.setVisibility(View.GONE);
                    File saveFile = new File(mCropSaveUri.getPath());
                    // startPhotoZoom deleted any old copy of this file before cropping, so its
                    // presence here means the crop activity wrote it.
                    if (saveFile.exists()) {
                        // Three multipart bodies are built: the user id, the fixed type "jpg" and
                        // the cropped file. If the user info is missing, this line throws and the
                        // outer catch finishes.
                        RequestBody userId = RequestBody.create(MediaType.parse("text/plain"), AppContext.getInstance().getUserInfo().getUserID());
                        RequestBody type = RequestBody.create(MediaType.parse("text/plain"), "jpg");
                        RequestBody photoPart = RequestBody.create(MediaType.parse("image/*"), saveFile);
                        showLoadingDialog();
                        // bindActivity ties the subscription to this activity. The call runs on
                        // the io scheduler and both callbacks run on the main thread, where
                        // dialogs and views may be touched.
                        AppObservable.bindActivity(this, ApiManager.getInstance().getUserService().updateUserAvatar(userId, type, photoPart))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<BaseWrapperResponse>() {
                                    @Override
                                    public void call(BaseWrapperResponse baseWrapperResponse) {
                                        AlertMessage.show(AvatarPickActivity.this, "修改成功");
                                        // Records the local crop file as the new head image, and
                                        // the event tells listeners that user info changed.
                                        AppContext.getInstance().getUserInfo().setHeadImgPath(mCropSaveUri.getPath());
                                        EventBus.getDefault().post(new UserInfoModifiedEvent());
                                        hideLoadingDialog();
                                        finish();
                                    }
                                },
                                new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // 响应为空导致解析异常时仍视为修改成功
                                    if( throwable != null && !TextUtils.isEmpty(throwable.getMessage()) && throwable.getMessage().contains("End of input")) {
                                        AlertMessage.show(AvatarPickActivity.this, "修改成功");
                                        AppContext.getInstance().getUserInfo().setHeadImgPath(mCropSaveUri.getPath());
                                        EventBus.getDefault().post(new UserInfoModifiedEvent());
                                    } else {
                                        AlertMessage.show(AvatarPickActivity.this, "修改失败，请稍后重试");
                                    }
                                    // The dialog is hidden and the activity closes on both
                                    // branches, whatever the outcome.
                                    hideLoadingDialog();
                                    finish();
                                }
                        });
                    } else {
                        finish();
                    }
                }
            } else {
                // A cancelled or failed result from any of the three steps closes the activity.
                finish();
            }
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * Resolves mImagePath to a file path and tries to resize the image into the fixed prepare
     * file, using that path when it is non-empty. If resizing throws or yields an empty path, the
     * original path is kept. It then points mImageCaptureUri at the chosen file and launches the
     * crop.
     */
    public void startPhotoZoom() {
        // May be null if the directory or file cannot be created. The getPath call below then
        // throws, and the first catch keeps the unscaled path.
        File preparePhoto = createScaledDownPreparePhoto();
        String photoPath = ImageUtil.getPath(this, Uri.parse(mImagePath));
        String scaledPath = photoPath;
        try {
            scaledPath = ImageUtil.getPath(this,
                    Uri.parse(ImageUtil.resizeImage(photoPath, ImageUtil.getPath(this, Uri.parse(preparePhoto.getPath())))));
        } catch (Exception e) {

        }
        try {
            if (!TextUtils.isEmpty(scaledPath)) {
                photoPath = scaledPath;
            }
            mImageCaptureUri = Uri.fromFile(new File(photoPath));
            // The crop file is created once and reused. Deleting any existing copy ensures that
            // the exists() check in onActivityResult reflects only this crop.
            if (mCropSaveUri == null) {
                mCropSaveUri = Uri.fromFile(createCropFile());
            }
            File saveFile = new File(mCropSaveUri.getPath());
            try {
                if (saveFile.exists()) {
                    saveFile.delete();
                }
            } catch (Exception e) {

            }
            this.startPhotoZoom(mImageCaptureUri, mCropSaveUri);
        } catch (Exception e) {
            // No crop app, or no file for the picked image: the picker closes, as for any failure.
            finish();
        }
    }

    /**
     * Builds the crop action intent with extras that ask for a 320x320 output, scaled up if the
     * source is smaller, written as JPEG to saveuri, with face detection off. If no app answers
     * the action, startActivityForResult throws and the caller's catch finishes the activity.
     */
    public void startPhotoZoom(Uri uri, Uri saveuri) {
        AppLog.error("xxxxxx", "裁剪图片--->" + uri.toString());
        Intent intent = new Intent("com.android.camera.action.CROP")
                .setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, saveuri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, CODE_REQ_CROPIMAGE);
    }

    /**
     * Makes a uniquely named temp .jpg in the download root, creating the directory when needed,
     * so that each capture gets a fresh file. It returns null if the directory cannot be made or
     * creation fails.
     */
    private File createPhotoFile() {
        File file = new File(FileDownloadUtils.getDefaultSaveRootPath());
        File photoFile = null;
        if(file.exists() || file.mkdirs()) {
            try {
                photoFile =  File.createTempFile("yxtAvatar", ".jpg", file);
            } catch (IOException e) {
            }
        }
        return photoFile;
    }

    /**
     * Unlike the camera file, this name is fixed, so every crop reuses one file. When the file
     * already exists, createNewFile returns false and that result is ignored.
     */
    private File createCropFile() {
        File file = new File(FileDownloadUtils.getDefaultSaveRootPath());
        File photoFile = null;
        if(file.exists() || file.mkdirs()) {
            try {
                photoFile = new File(file, "yxtAvatar_forUp.jpg");
                photoFile.createNewFile();
            } catch (IOException e) {
                photoFile = null;
            }
        }
        return photoFile;
    }

    /**
     * Fixed-name target for the resized copy made before cropping. It returns null on failure.
     */
    private File createScaledDownPreparePhoto() {
        File file = new File(FileDownloadUtils.getDefaultSaveRootPath());
        File photoFile = null;
        if(file.exists() || file.mkdirs()) {
            try {
                photoFile = new File(file, "yxAvatarForCrop.jpg");
                photoFile.createNewFile();
            } catch (IOException e) {
                photoFile = null;
            }
        }
        return photoFile;
    }
}
