/*
 * Shows the outcome of an exam attempt using only strings passed in the launching Intent, then
 * routes the user onward. onCreate inflates the layout, binds views through Butterknife and fills
 * them in initView, which chooses between showing a message and showing a certificate button.
 * onViewClicked, wired through the @OnClick id list, either closes the screen or opens the
 * certificate or record-analysis screen and passes along the pic or recordid extra.
 */
package com.meltelix.business.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;

public class AnsweringSystemResultActivity extends AutoLayoutActivity {

    @BindView(R.id.BackAc)
    RelativeLayout mBackAc;
    @BindView(R.id.appTitle)
    TextView mAppTitle;
    @BindView(R.id.Tv_fenShu)
    TextView mTvFenShu;
    @BindView(R.id.Tv_YouXu)
    TextView mTvYouXu;
    @BindView(R.id.checkBook)
    Button mCheckBook;
    @BindView(R.id.tv_qubie)
    TextView mTvQubie;
    @BindView(R.id.llJu)
    LinearLayout mLlJu;
    @BindView(R.id.llAgain)
    LinearLayout mLlAgain;
    @BindView(R.id.tvRes)
    TextView mTvRes;
    @BindView(R.id.imRes)
    ImageView mImRes;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_answerresult);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mAppTitle.setText("线上考试系统");
        mTvFenShu.setText(getIntent().getStringExtra("fraction"));
        mTvYouXu.setText("分   "+getIntent().getStringExtra("grade"));
        // Builds the right/wrong summary from two extras: rightnum "8" and misnum "2" give
        // "(答对8,答错2)", and a missing extra appears as the text null.
        mTvQubie.setText("(答对" +getIntent().getStringExtra("rightnum")+  ",答错" +getIntent().getStringExtra("misnum")+ ")");
        // The grade extra must be present because equals is called on it; the 较差 grade shows the
        // msg text and the imbujige image and hides the certificate button.
        if (getIntent().getStringExtra("grade").equals("较差")) {
            mTvRes.setVisibility(View.VISIBLE);
            mCheckBook.setVisibility(View.GONE);
            mImRes.setImageResource(R.drawable.imbujige);

            mTvRes.setText(getIntent().getStringExtra("msg"));
        } else {
            // For any other grade the pic extra must also be present: a non-empty pic shows the
            // certificate button, and an empty one falls back to the msg text, with the same image
            // either way.
            if (getIntent().getStringExtra("pic").length() != 0) {
                mTvRes.setVisibility(View.GONE);
                mCheckBook.setVisibility(View.VISIBLE);
                mImRes.setImageResource(R.drawable.imyouxu);
            } else {
                mTvRes.setVisibility(View.VISIBLE);
                mCheckBook.setVisibility(View.GONE);
                mImRes.setImageResource(R.drawable.imyouxu);

                mTvRes.setText(getIntent().getStringExtra("msg"));
            }
        }

    }

    @OnClick({R.id.BackAc, R.id.checkBook, R.id.llJu, R.id.llAgain})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.BackAc:
                finish();
                break;
            case R.id.checkBook:
                // Each forward path finishes this screen after starting the next one, so going
                // back from there skips the result page.
                Intent intent = new Intent(this, GetCertificateActivity.class);
                intent.putExtra("pic", getIntent().getStringExtra("pic"));
                startActivity(intent);
                finish();
                break;
            case R.id.llJu:
                Intent it = new Intent(this, AnswerRecordAnalysisActivity.class);
                // The record id is passed on under the key id, not recordid.
                it.putExtra("id", getIntent().getStringExtra("recordid"));
                startActivity(it);
                finish();
                break;
            case R.id.llAgain:
                finish();
                break;
        }
    }

    @Override
    protected String getActivtyTitle() {
        return "考试系统结果页";
    }
}
