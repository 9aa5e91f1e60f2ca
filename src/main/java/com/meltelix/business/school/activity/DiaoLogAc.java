/*
 * Collects a lock amount and a lock period, then passes them to DiaLogQianBao. The "ll" extra
 * supplies the label shown in tvName, and the "count" extra supplies the balance. The four period
 * images set numYear and swap their drawables between the q (selected) and b (plain) versions.
 * Confirming checks the entry, starts DiaLogQianBao with cycle, locknum and a type chosen from the
 * label, and then closes this screen.
 */
package com.meltelix.business.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.utils.ToastUtil;

/**
 * 锁定
 */
public class DiaoLogAc extends AutoLayoutActivity {
    @BindView(R.id.ll_body)
    LinearLayout llBody;
    @BindView(R.id.im1)
    ImageView im1;
    @BindView(R.id.im2)
    ImageView im2;
    @BindView(R.id.im3)
    ImageView im3;
    @BindView(R.id.im4)
    ImageView im4;
    @BindView(R.id.imQian)
    ImageView imQian;
    @BindView(R.id.tv_counts)
    EditText tvCounts;
    @BindView(R.id.doJiaoyi)
    LinearLayout doJiaoyi;
    /**
     * The balance parsed from the "count" extra. It stays 0 when the extra is absent, so any
     * positive amount is then rejected as too large.
     */
    long counts;
    @BindView(R.id.tv_name)
    TextView tvName;
    /**
     * Stays empty until a period image is tapped. The confirm step checks for the empty value to
     * detect that no period was chosen.
     */
    String numYear = "";
    /**
     * Found with findViewById rather than through ButterKnife binding. Tapping it closes the
     * screen.
     */
    ImageView backvipp;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_suoding);
        ButterKnife.bind(this);
        if (getIntent().getStringExtra("ll")!=null){
                tvName.setText(getIntent().getStringExtra("ll"));
        }
        if (getIntent().getStringExtra("count")!=null){
            // Long.parseLong throws NumberFormatException if the extra is not a whole number,
            // which stops onCreate.
            counts = Long.parseLong(getIntent().getStringExtra("count"));
        }
        backvipp = (ImageView) findViewById(R.id.backvip);
        backvipp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected String getActivtyTitle() {
        return null;
    }

    /**
     * ButterKnife routes taps on all six bound views here. Each image case sets numYear and
     * redraws all four images, so exactly one image shows its q drawable.
     */
    @OnClick({R.id.ll_body, R.id.im1, R.id.im2, R.id.im3, R.id.im4, R.id.doJiaoyi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_body:
                finish();
                break;
            case R.id.im1:
                numYear = "1";
                im1.setImageResource(R.drawable.q1);
                im2.setImageResource(R.drawable.b2);
                im3.setImageResource(R.drawable.b3);
                im4.setImageResource(R.drawable.b5);
                break;
            case R.id.im2:
                numYear = "2";
                im1.setImageResource(R.drawable.b1);
                im2.setImageResource(R.drawable.q2);
                im3.setImageResource(R.drawable.b3);
                im4.setImageResource(R.drawable.b5);
                break;
            case R.id.im3:
                numYear = "3";
                im1.setImageResource(R.drawable.b1);
                im2.setImageResource(R.drawable.b2);
                im3.setImageResource(R.drawable.q3);
                im4.setImageResource(R.drawable.b5);
                break;
            case R.id.im4:
                // The fourth image stands for period "5", not "4".
                numYear = "5";
                im1.setImageResource(R.drawable.b1);
                im2.setImageResource(R.drawable.b2);
                im3.setImageResource(R.drawable.b3);
                im4.setImageResource(R.drawable.q5);
                break;
            case R.id.doJiaoyi:
                // Checks run in this order: empty amount, zero amount, amount above counts, no
                // period chosen. Each failed check shows a toast and stops. For example, with
                // counts 100, an entry of "150" gets the too-large toast, and "50" with no image
                // tapped gets the period toast.
                if (tvCounts.getText().toString().trim().isEmpty()){
                   ToastUtil.show(this,"请选择锁定数量");
                }else {
                    // Long.parseLong throws if the trimmed text is not a whole number.
                    if(Long.parseLong(tvCounts.getText().toString().trim())==0){
                        ToastUtil.show(this,"输定数量不能为零");
                        return;
                    }
                        if(counts<Long.parseLong(tvCounts.getText().toString().trim())){
                            ToastUtil.show(this,"不能大于当前积分");
                        }else {
                            if (numYear.isEmpty()){
                                ToastUtil.show(this,"请选择锁定周期");
                            }else {
                                // The type comes from the "ll" label: the first label sends "0",
                                // the second "1" and the third "3". Any other label, including a
                                // missing one, sends "2".
                                if("VIP兑换积分".equals(getIntent().getStringExtra("ll"))){
                                    Intent intent = new Intent(this, DiaLogQianBao.class);
                                    intent.putExtra("cycle" , numYear);
                                    intent.putExtra("locknum" , tvCounts.getText().toString().trim());
                                    intent.putExtra("type" , "0");
                                    startActivity(intent);
                                    // Finishing right after the start means that pressing back in
                                    // DiaLogQianBao does not return to this screen.
                                    finish();
                                }else if ("VIP收益积分".equals(getIntent().getStringExtra("ll"))){
                                    Intent intent = new Intent(this, DiaLogQianBao.class);
                                    intent.putExtra("cycle" , numYear);
                                    intent.putExtra("locknum" , tvCounts.getText().toString().trim());
                                    intent.putExtra("type" , "1");
                                    startActivity(intent);
                                    finish();
                                }else if ("类理财交易积分".equals(getIntent().getStringExtra("ll"))){
                                    Intent intent = new Intent(this, DiaLogQianBao.class);
                                    intent.putExtra("cycle" , numYear);
                                    intent.putExtra("locknum" , tvCounts.getText().toString().trim());
                                    intent.putExtra("type" , "3");
                                    startActivity(intent);
                                    finish();
                                }else {
                                    Intent intent = new Intent(this, DiaLogQianBao.class);
                                    intent.putExtra("cycle" , numYear);
                                    intent.putExtra("locknum" , tvCounts.getText().toString().trim());
                                    intent.putExtra("type" , "2");
                                    startActivity(intent);
                                    finish();
                                }

                            }

                        }

                }
                break;
            default:
                break;
        }
    }
}
