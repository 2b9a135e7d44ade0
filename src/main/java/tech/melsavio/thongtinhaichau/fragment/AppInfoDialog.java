/*
 * Shows an information dialog. onCreateView inflates the layout, binds its views through
 * ButterKnife and fills the intro text from a string resource, and onResume widens the window.
 * Click handlers close the dialog, show a toast or open a web page in a browser, and the binding
 * made in onCreateView is released in onDestroyView.
 */
package tech.melsavio.thongtinhaichau.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;

import tech.melsavio.thongtinhaichau.R;

public class AppInfoDialog extends DialogFragment {

    Unbinder unbinder;
    @BindView(R.id.tv_intro)
    TextView tvIntro;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.app_bar_intro, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // getText keeps any styling in the resource string, which getString would drop.
        tvIntro.setText(getText(R.string.app_info));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Done here rather than in onCreateView because the dialog window exists by this point. It
        // makes the dialog span the screen width and fit its content height.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @OnClick({R.id.btnClose, R.id.btnChangeLanguage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnClose:
                dismiss();
                break;
            case R.id.btnChangeLanguage:
                ToastUtils.showLong("Tính năng đang được phát triển, chúng tôi sẽ cập nhật trong thời gian ngắn nhất");
                break;
        }
    }

    /**
     * Bound to the footer button only; the overload taking a View serves the other two buttons.
     */
    @OnClick(R.id.btnFooter)
    public void onViewClicked() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://developer.example")));
    }
}
