/*
 * Shows the app information text in tv_intro and closes when the back button is tapped.
 */
package tech.melsavio.thongtinhaichau.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import tech.melsavio.thongtinhaichau.R;

public class IntroActivity extends AppCompatActivity {

    @BindView(R.id.tv_intro)
    TextView tvIntro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_bar_intro);
        ButterKnife.bind(this);

        // getText keeps any styling markup from the string resource, which getString would drop.
        tvIntro.setText(getText(R.string.app_info));
    }

    @OnClick(R.id.btn_back)
    public void btnBackClick() {
        finish();
    }
}
