/*
 * Shows the exam-notes screen: it reads exam settings from the launching Intent's string extras
 * and builds rules two, three and four as SpannableStrings, coloring each inserted value with
 * R.color.bfooo8. Each span position is the sum of the fixed-literal character counts and the
 * measured lengths of the inserted strings, so editing any Chinese literal shifts every later
 * span. The generated binding fills the view fields and routes clicks to onViewClicked. That
 * method either closes the screen or opens AnsweringSystemActivity with the paper id.
 */
package com.meltelix.business.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;

// 考试须知页面
public class ExaminationNotesActivity extends AutoLayoutActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate through
     * ExaminationNotesActivity_ViewBinding, so they are null before that call.
     */
    @BindView(R.id.BackAc)
    RelativeLayout mBackAc;
    @BindView(R.id.appTitle)
    TextView mAppTitle;
    @BindView(R.id.answerTwo)
    TextView mAnswerTwo;
    @BindView(R.id.answerThree)
    TextView mAnswerThree;
    @BindView(R.id.answerFour)
    TextView mAnswerFour;
    @BindView(R.id.buttonAnswer)
    Button mButtonAnswer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_examination);
        // This must come after setContentView, because the binding looks these views up in the
        // inflated layout.
        ButterKnife.bind(this);
        mAppTitle.setText("线上考试系统");

        // 第二条信息
        String answerTwoA = getIntent().getStringExtra("answertime") + "分钟";
        String answerTwoB = getIntent().getStringExtra("totalcount") + "道题";
        // The lengths are measured on the finished strings, so the spans follow any value. A
        // missing extra becomes the text "null" through string concatenation, and its length of 4
        // is still counted correctly.
        int LengthA = answerTwoA.length();
        int LengthB = answerTwoB.length();
        SpannableString spannableStringTwo = new SpannableString("2.此次考试时长为" + answerTwoA + "用户可通过点击上一题/下一题进行切换答题，选择好选项后题目会自动跳转至下一题，共" + answerTwoB + "请学员根据时间合理安排时间进行答题，超出答题时间的，系统会自动进行提交。点击提交后即可查看考试结果。");
        ForegroundColorSpan spanA = new ForegroundColorSpan(getResources().getColor(R.color.bfooo8));
        // Offset 9 is the character count of the "2.此次考试时长为" prefix. For example, answertime "60"
        // gives "60分钟", which is 4 long, so the span covers 9 to 13.
        spannableStringTwo.setSpan(spanA, 9, 9 + LengthA, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan spanB = new ForegroundColorSpan(getResources().getColor(R.color.bfooo8));
        // The 40 is the length of the literal that runs from "用户" to "共". Continuing the example,
        // totalcount "20" makes the span 9+4+40=53 to 57.
        spannableStringTwo.setSpan(spanB, 9 + LengthA + 40, 9 + LengthA + 40 + LengthB, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mAnswerTwo.setText(spannableStringTwo);

        // 第三条信息
        String AnswerThreePoorStart = getIntent().getStringExtra("poorspoint");
        String AnswerThreePoorEnd = getIntent().getStringExtra("poorepoint");
        String AnswerThreePassStart = getIntent().getStringExtra("passspoint");
        String AnswerThreePassEnd = getIntent().getStringExtra("passepoint");
        String AnswerThreeGoodStart = getIntent().getStringExtra("goodspoint");
        String AnswerThreeGoodEnd = getIntent().getStringExtra("goodepoint");
        String AnswerThreeExcellentStart = getIntent().getStringExtra("excespoint");
        String AnswerThreeExcellentEnd = getIntent().getStringExtra("exceepoint");
        String AnswerThreeRecommendStart = getIntent().getStringExtra("recompoint");
        String AnswerThreePoorCondition = AnswerThreePoorStart + "~" + AnswerThreePoorEnd;
        String AnswerThreePassCondition = AnswerThreePassStart + "~" + AnswerThreePassEnd;
        String AnswerThreeGoodCondition = AnswerThreeGoodStart + "~" + AnswerThreeGoodEnd;
        String AnswerThreeExcellentCondition = AnswerThreeExcellentStart + "~" + AnswerThreeExcellentEnd;
        String AnswerThreeRecommendCondition = AnswerThreeRecommendStart + "分以上";
        int LengthThreePoor = AnswerThreePoorCondition.length();
        int LengthThreePass = AnswerThreePassCondition.length();
        int LengthThreeGood = AnswerThreeGoodCondition.length();
        int LengthThreeExcellent = AnswerThreeExcellentCondition.length();
        int LengthThreeRecommend = AnswerThreeRecommendCondition.length();
        // The layout is "3.成绩" (4 chars), then each range followed by a 4-char label such as
        // "为较差，", and finally "为优秀。仅获得" (7 chars) before the recommend threshold.
        SpannableString spannableStringThree = new SpannableString("3.成绩" + AnswerThreePoorCondition + "为较差，" + AnswerThreePassCondition + "为及格，" + AnswerThreeGoodCondition + "为良好，" + AnswerThreeExcellentCondition + "为优秀。仅获得" + AnswerThreeRecommendCondition + "者有被商学院推荐资格。");
        ForegroundColorSpan spanThreeA = new ForegroundColorSpan(getResources().getColor(R.color.bfooo8));
        spannableStringThree.setSpan(spanThreeA, 4, 4 + LengthThreePoor, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan spanThreeB = new ForegroundColorSpan(getResources().getColor(R.color.bfooo8));
        // Each following start adds the previous range length plus 4 for its label. For example,
        // poor "0~59" (4 chars) spans 4–8, so the pass range starts at 12.
        spannableStringThree.setSpan(spanThreeB, 4 + LengthThreePoor + 4, 4 + LengthThreePoor + 4 + LengthThreePass, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan spanThreeC = new ForegroundColorSpan(getResources().getColor(R.color.bfooo8));
        spannableStringThree.setSpan(spanThreeC, 4 + LengthThreePoor + 4 + LengthThreePass + 4, 4 + LengthThreePoor + 4 + LengthThreePass + 4 + LengthThreeGood, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan spanThreeD = new ForegroundColorSpan(getResources().getColor(R.color.bfooo8));
        spannableStringThree.setSpan(spanThreeD, 4 + LengthThreePoor + 4 + LengthThreePass + 4 + LengthThreeGood + 4, 4 + LengthThreePoor + 4 + LengthThreePass + 4 + LengthThreeGood + 4 + LengthThreeExcellent, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan spanThreeE = new ForegroundColorSpan(getResources().getColor(R.color.bfooo8));
        // The "+ 3 + 4" skips the 7-char "为优秀。仅获得" that sits between the excellent range and the
        // threshold text.
        spannableStringThree.setSpan(spanThreeE, 4 + LengthThreePoor + 4 + LengthThreePass + 4 + LengthThreeGood + 4 + LengthThreeExcellent + 3 + 4, 4 + LengthThreePoor + 4 + LengthThreePass + 4 + LengthThreeGood + 4 + LengthThreeExcellent + 3 + 4 + LengthThreeRecommend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mAnswerThree.setText(spannableStringThree);

        // 第四条信息
        String AnswerThreeRecommendConditionAgain = getIntent().getStringExtra("recompoint") + "分以上";
        // The threshold is read again from the Intent, so it gives the same text as
        // AnswerThreeRecommendCondition.
        int LengthThreeRecommendAgain = AnswerThreeRecommendConditionAgain.length();
        SpannableString spannableStringFour = new SpannableString("4.只有考试成绩在" + AnswerThreeRecommendConditionAgain + "者有资格获得由商学院颁发的相关证书。提交试卷后即可进行证书的查询及下载。");
        ForegroundColorSpan spanFourA = new ForegroundColorSpan(getResources().getColor(R.color.bfooo8));
        // Offset 9 is the length of "4.只有考试成绩在".
        spannableStringFour.setSpan(spanFourA, 9, 9 + LengthThreeRecommendAgain, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan spanFourB = new ForegroundColorSpan(getResources().getColor(R.color.bfooo8));
        // This skips "者有资格获得" (6) and "由商学院颁发的相关" (9), then colors the 2 characters "证书".
        spannableStringFour.setSpan(spanFourB, 9 + LengthThreeRecommendAgain + 6 + 9, 9 + LengthThreeRecommendAgain + 6 + 9 + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mAnswerFour.setText(spannableStringFour);
    }

    @Override
    protected String getActivtyTitle() {
        // This is a fixed title for the base-class hook. The on-screen title is set separately in
        // onCreate.
        return "考试需知";
    }

    @OnClick({R.id.BackAc, R.id.buttonAnswer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.BackAc:
                finish();
                break;
            case R.id.buttonAnswer:
                Intent intentExaminationQuestion = new Intent(ExaminationNotesActivity.this, AnsweringSystemActivity.class);
                // Only paperid is passed on; the score and time extras stay with this screen.
                intentExaminationQuestion.putExtra("paperid", getIntent().getStringExtra("paperid"));
                startActivity(intentExaminationQuestion);
                // Finishing here keeps this screen off the back stack, so leaving the answering
                // screen does not return to the notes.
                finish();
                break;
        }
    }
}
