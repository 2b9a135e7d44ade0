/*
 * Lets the user rate one issue. The bar starts at the "score" extra. Send posts the rounded star
 * count and the trimmed comment, along with the device token. A successful reply ends the screen
 * with the rating and comment the server stored. Back ends it with "0" and "". Both exits return
 * RESULT_OK, so callers tell them apart by rating_score.
 */
package tech.melsavio.thongtinhaichau.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.blankj.utilcode.util.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tech.melsavio.thongtinhaichau.Application.MyApplication;
import tech.melsavio.thongtinhaichau.Helper.APIHelper;
import tech.melsavio.thongtinhaichau.Helper.MyProgressDialog;
import tech.melsavio.thongtinhaichau.Model.Issue;
import tech.melsavio.thongtinhaichau.R;

/**
 * Sends a rating and comment for the issue in the "id" extra, starting from the "score" extra.
 * The result holds "rating_score" as an integer string ("0" when nothing was sent) and "comment".
 */
public class RatingActivity extends AppCompatActivity {

    private int issueId;
    private RatingBar ratingBar;
    private EditText edtComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating);

        // Falls back to 0 when the "id" extra is missing.
        issueId = getIntent().getIntExtra("id", 0);
        ratingBar = findViewById(R.id.rating_bar);
        // "score" must be a numeric string. Float.parseFloat throws on null or on non-numeric
        // text.
        ratingBar.setRating(Float.parseFloat(getIntent().getStringExtra("score")));
        edtComment = findViewById(R.id.edt_comment);

        findViewById(R.id.btn_send_rating).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRating();
            }
        });
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void sendRating() {
        // The dialog cannot be cancelled, so each callback below must dismiss it.
        MyProgressDialog.show(this, "Đang gửi đánh giá...");
        // Math.round turns a half-star rating into an int, e.g. 3.5 becomes 4. MyApplication.TOKEN
        // is "" if the Firebase token has not arrived yet.
        APIHelper.getIssueService().rateIssue(issueId, MyApplication.TOKEN, Math.round(ratingBar.getRating()),
                edtComment.getText().toString().trim()).enqueue(new Callback<Issue>() {
            @Override
            public void onResponse(Call<Issue> call, Response<Issue> response) {
                MyProgressDialog.dismiss();
                // Only a 200 with a parsed body counts as success. Any other code, or a network
                // failure, keeps the screen open with a toast.
                if (response.code() == 200 && response.body() != null) {
                    // Returns the server's stored values rather than the typed ones, with the int
                    // rating turned into text, e.g. 4 becomes "4".
                    finishWithResult(String.valueOf(response.body().getRating()), response.body().getRatingComment());
                } else {
                    ToastUtils.showLong("Gửi đánh giá không thành công");
                }
            }

            @Override
            public void onFailure(Call<Issue> call, Throwable t) {
                MyProgressDialog.dismiss();
                ToastUtils.showLong("Gửi đánh giá không thành công");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Overrides the default back behaviour so the caller always gets a result. "0" marks that
        // no new rating was sent.
        finishWithResult("0", "");
    }

    private void finishWithResult(String ratingScore, String comment) {
        Intent data = new Intent();
        data.putExtra("rating_score", ratingScore);
        data.putExtra("comment", comment);
        // RESULT_OK is set on both paths, the sent rating and back.
        setResult(RESULT_OK, data);
        finish();
    }
}
