/*
 * Feedback screen on the Koin-provided FeedbackViewModel. Submit trims the text, rejects empty
 * input with a toast and starts getFeedback. The observer set in startObserve shows the returned
 * message and finishes the screen, while the job's completion handler shows a failure toast when
 * no value has arrived.
 */
package com.cytaria.clock.dingtone.ui.mine;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.cytaria.clock.dingtone.R;
import com.cytaria.clock.dingtone.bean.FeedbackEntry;
import com.cytaria.clock.dingtone.ui.base.BasVMActivity;
import com.cytaria.clock.dingtone.uts.StatusBarUtil;
import com.cytaria.clock.dingtone.view.LastInputEditText;
import com.cytaria.clock.dingtone.vm.FeedbackViewModel;

import kotlin.Unit;
import kotlin.jvm.internal.Reflection;

import org.koin.androidx.viewmodel.ext.android.ViewModelStoreOwnerExtKt;

/** Feedback: the text goes to the server; its answer is toasted and the screen closes. */
public final class XIFeedbackActivity extends BasVMActivity<FeedbackViewModel> {

    @Override
    public int setLayoutId() {
        return R.layout.xiactivity_feedback;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtil.INSTANCE.setPaddingSmart(this, (RelativeLayout) findViewById(R.id.rl_top));
        StatusBarUtil.INSTANCE.darkMode(this);
        ((TextView) findViewById(R.id.tv_title)).setText("意见反馈");
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(view -> finish());
        LastInputEditText etContent = (LastInputEditText) findViewById(R.id.et_content);
        findViewById(R.id.tv_submit).setOnClickListener(view -> {
            String content = etContent.getText() == null ? "" : etContent.getText().toString().trim();
            if (content.isEmpty()) {
                ToastUtils.showShort("请输入反馈内容");
                return;
            }
            // The handler runs when the job ends for any reason; cause is not checked, only
            // whether feedbackData holds a value.
            getMViewModel().getFeedback(new FeedbackEntry(content, "ddql")).invokeOnCompletion(cause -> {
                // the view model publishes only a success
                if (getMViewModel().getFeedbackData().getValue() == null) {
                    ToastUtils.showShort("提交失败，请稍后重试");
                }
                return Unit.INSTANCE;
            });
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void startObserve() {
        // The toast shows the message from the view model as is, and finishing here means the
        // screen closes only on success.
        getMViewModel().getFeedbackData().observe(this, message -> {
            ToastUtils.showShort(message);
            finish();
        });
    }

    @Override
    public FeedbackViewModel initVM() {
        // Koin's getViewModel called from Java, with no qualifier, owner or parameters and the
        // class passed as a Kotlin KClass; the model is scoped to this activity.
        return (FeedbackViewModel) ViewModelStoreOwnerExtKt.getViewModel(this, null, null,
                Reflection.getOrCreateKotlinClass(FeedbackViewModel.class), null);
    }
}
