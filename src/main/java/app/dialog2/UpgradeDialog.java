/*
 * A non-cancelable update dialog that shows a version title and release notes. Its start control
 * downloads the package from downloadUrl into the app's files directory through FinalHttp and
 * shows progress as a bar and a percentage. When the download completes, it passes the saved path
 * to FinalHttp.install. initViews runs from onCreate and sets apkFile and every view field, so
 * startDownload only works after the dialog has been created. A closeable value of "false" shows
 * the close control and dismisses the dialog after a successful install; any other value hides the
 * close control and reveals completeLayout instead.
 */
package app.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cytaria.clock.dingtone.R;

import java.io.File;
import java.io.IOException;

import com.blankj.utilcode.util.ToastUtils;
import app.update.download.FinalHttp;

public class UpgradeDialog extends Dialog {
    //下载安装包的下载地址
    public String downloadUrl;
    //版本号
    public String versionName;
    public String updateInfo;
    public Activity activity;
    //安装包的保存路径
    public File apkFile = null;
    public TextView startButton;
    public LinearLayout completeLayout;
    public TextView progressText;
    public TextView closeButton;
    /**
     * Compared only against the literal "false"; null or any other text takes the not-closeable
     * branch.
     */
    public String closeable;
    public ProgressBar progressBar;

    public UpgradeDialog(final Activity activity,String versionName,String updateInfo, String downloadUrl,String closeable) {
        super(activity, R.style.DialogTheme);
        this.activity = activity;
        this.versionName = versionName;
        this.updateInfo = updateInfo;
        this.closeable = closeable;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_dialog);
        // The back key cannot dismiss the dialog; it closes only through dismiss(), called by the
        // close control or the install callback.
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        initViews();
    }



    // 下载文件
    public void startDownload() {
        // apkFile is assigned in initViews, so calling this before onCreate fails on
        // apkFile.getAbsolutePath().
        FinalHttp.ApiShort(activity).setUrl(
                downloadUrl).setSavePath(apkFile.getAbsolutePath()).setListener(
                new FinalHttp.DownloadListener() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(String path) {
                        // 下载完成 path是文件路径
                        progressText.setText("升级中(100%)");
                        // Set to 100 on completion whatever the last progress report was, so the
                        // bar always ends full.
                        progressBar.setProgress(100);
                        FinalHttp.install(activity, path, new FinalHttp.DownloadCallback() {
                            @Override
                            public void onSuccess() {
                                if("false".equals(closeable)){
                                    // With closeable "false" the close control was visible, and a
                                    // successful install simply closes the dialog.
                                    dismiss();
                                }else {
                                    progressText.setText("");
                                    progressBar.setVisibility(View.GONE);
                                    completeLayout.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onError(Exception e) {
                                // 安装失败，输出错误信息，按钮重新出现
                                System.out.println("错误信息: " + e.getMessage());
                                // An install failure hides the bar and shows completeLayout again,
                                // the same state a download error produces.
                                progressBar.setVisibility(View.GONE);
                                completeLayout.setVisibility(View.VISIBLE);
                            }
                        });
                    }

                    @Override
                    public void onProgress(long total, long curLen) {
                        // 下载中
                        progressText.setText("升级中(" + (int)(curLen * 100 / total) + "%)");
                        progressBar.setProgress((int)(curLen * 100 / total));
                    }

                    @Override
                    public void onError(Exception e) {
                        // 下载异常
                        progressBar.setVisibility(View.GONE);
                        // Showing completeLayout again puts the start control back on screen, so
                        // the user can retry the download.
                        completeLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onCancel() {
                    }
                }).start();
    }


    /**
     * 递归删除文件和文件夹
     */
    public void deleteRecursively(File file) {
        // A path that is neither a file nor a directory, such as one that does not exist, is left
        // alone.
        if(file.isFile()){
            file.delete();
        } else if(file.isDirectory()){
            File[] innerFile = file.listFiles();

            // 空文件夹
            if(innerFile == null || innerFile.length == 0){
                file.delete();
                return;
            }

            // Children are removed first because File.delete fails on a directory that still has
            // entries.
            for(File f : innerFile){
                deleteRecursively(f);
            }

            // 当前文件夹内文件删除完毕，删除空文件夹
            file.delete();
        }
    }

    private static boolean isInsideDir(File dir, File file) {
        try {
            // The separator is appended so a sibling such as "xiyaX/a.apk" does not match the
            // "xiya" prefix. The canonical paths resolve ".." segments and symlinks before they
            // are compared. An IOException returns false, so nothing is deleted.
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 初始化资源
     */
    public final void initViews() {
        startButton = (TextView)findViewById(R.id.upgrade);
        closeButton = (TextView)findViewById(R.id.close);
        TextView versionNameTitle = (TextView) findViewById(R.id.title);     //升级对话框版本名称
        TextView tv_update_info = (TextView) findViewById(R.id.content);     //更新内容
        progressText = (TextView)findViewById(R.id.progress_text);
        progressBar = (ProgressBar) findViewById(R.id.down_progressBar);
        completeLayout = (LinearLayout) findViewById(R.id.complete);

        versionNameTitle.setText("V" + versionName);
        tv_update_info.setText(updateInfo);

        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 删除过去的旧apk
        String apkName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1, downloadUrl.length());
        File oldApkDir = new File(Environment.getExternalStorageDirectory() + "/xiya");
        File oldApk = new File(Environment.getExternalStorageDirectory() + "/xiya/" + apkName);
        if (isInsideDir(oldApkDir, oldApk)) {
            deleteRecursively(oldApk);
        }

        //获取sdcard状态
        String state = Environment.getExternalStorageState();
        // 安装包存在应用自己的目录里，不需要sd卡
        String apkPath = activity.getFilesDir().getAbsolutePath()+"/xiya/xiya.apk";
        apkFile = new File(apkPath);
        //是否存在sd卡
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            ToastUtils.showShort("SDCard不存在或者写保护");
        }
        // Only "false" makes the close control visible; the same value makes onSuccess dismiss
        // instead of showing completeLayout.
        if("false".equals(closeable)) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }

        startButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ToastUtils.showShort("开始下载");
                // The bar is shown and completeLayout hidden before each start, which resets the
                // view after an earlier error.
                progressBar.setVisibility(View.VISIBLE);
                completeLayout.setVisibility(View.GONE);
                startDownload();

            }
        });

    }

}
