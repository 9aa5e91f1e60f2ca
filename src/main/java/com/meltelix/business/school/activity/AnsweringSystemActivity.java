/*
 * Runs a timed exam for the paper id passed in the launching intent. The screen loads the paper's
 * questions, starts a countdown from the paper's answer time and builds one ViewPager page per
 * question. Each choice is stored in `map` under its question id. Pressing submit, or the
 * countdown ending, posts every answer and opens the result screen. Calls run onCreate → initView
 * → initData → getViews, and later submint → dibuDialog → initSubmit → createJsons. getViews must
 * fill `jsonArray` and `ListId` before paging, the answer card or submitting can use them, since
 * all of those look up answers by page index through `ListId`.
 */
package com.meltelix.business.school.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.AnswerAdapter;
import com.meltelix.business.school.adapter.AnswerKaPianAdapters;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.IsdoBean;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.BaseDialog;
import com.meltelix.business.school.utils.DvAppUtil;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtils;
import com.meltelix.business.school.weight.NewPopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Exam screen that also acts as the pager's page listener and as the click listener for the
 * answer-card grid shown by ShowPopWindow.
 */
public class AnsweringSystemActivity extends AutoLayoutActivity implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener {

  @BindView(R.id.BackAc)
  RelativeLayout mBackAc;
  @BindView(R.id.appTitleMiao)
  TextView mAppTitleMiao;
  @BindView(R.id.appTitleFen)
  TextView mAppTitleFen;
  @BindView(R.id.ll_answer_card)
  LinearLayout mLlAnswerCard;
  @BindView(R.id.ans_viewpager)
  ViewPager mAnsViewpager;
  @BindView(R.id.changePager)
  TextView mChangePager;
  @BindView(R.id.nextAnser)
  TextView mNextAnser;
  @BindView(R.id.nextLayout)
  LinearLayout mNextLayout;
  @BindView(R.id.upAnswer)
  TextView mUpAnswer;
  @BindView(R.id.upLayout)
  LinearLayout mUpLayout;
  @BindView(R.id.tvSubmit)
  TextView mTvSubmit;
  @BindView(R.id.nextLayoutTwo)
  LinearLayout mNextLayoutTwo;
  @BindView(R.id.SubmitLayout)
  LinearLayout mSubmitLayout;
  private AnswerAdapter mAnswerAdapter;
  private List<View> mViewList;
  /**
   * Option letters, indexed by option position j; they are also the keys read from each question's
   * "optionvalues". A question can have at most seven options, because j also indexes the two
   * drawable arrays below.
   */
  String[] num = new String[]{"A", "B", "C", "D", "E", "F", "G"};
  /**
   * Drawables for an option that is not chosen, in the same A–G order as `num`; options are reset
   * to these when deselected.
   */
  int[] resourceids = new int[]{R.drawable.abd, R.drawable.bbd, R.drawable.cbd, R.drawable.dbd, R.drawable.ebd, R.drawable.fbd, R.drawable.gbd};
  /**
   * Drawables for the chosen option, in the same A–G order; a click swaps the option from
   * `resourceids[j]` to `nresourceids[j]`.
   */
  int[] nresourceids = new int[]{R.drawable.adj, R.drawable.bdj, R.drawable.cdj, R.drawable.ddj, R.drawable.edj, R.drawable.fdj, R.drawable.gdj};
  /**
   * Index of the selected page, set in onPageSelected; the next and previous buttons step from it.
   */
  private int pagerCurrent = 0;
  /**
   * Holds the whole response first, then is overwritten with each question object inside the
   * getViews loop.
   */
  JSONObject object;
  /**
   * Question array from the response "body". It stays null until a load succeeds, which is why
   * submint and MapKeys check it first.
   */
  JSONArray jsonArray;
  CountDownTimer mDownTimer;
  String value;
  /**
   * Percent shown by the submit progress dialog, counted from 0 to 100.
   */
  private int recLen = 0;
  Timer timer;
  /**
   * Answers keyed by question id. A single choice stores one letter such as "B"; a multiple choice
   * stores the checked letters joined by ", ", such as "A, C".
   */
  Map<String, String> map = new HashMap<>();
  /**
   * Page index → `mSetAns`; every entry put by getViews refers to the same list object.
   */
  Map<Integer, List> mapCard = new HashMap<>();
  /**
   * Id of the question being built in getViews; each option listener copies it into a final local.
   */
  String Titleid;

  /**
   * Letters checked on the multiple-choice question being edited; onPageScrolled reloads it from
   * `map` for the visible page.
   */
  List mSetAns = new ArrayList();
  Dialog mDialog;
  IsdoBean mIsdoBean;
  /**
   * Question ids in page order, so index i matches both `jsonArray` index i and pager position i.
   */
  List<String> ListId = new ArrayList<>();
  int z = 0;
  /**
   * Indexes of answered questions collected by submint; its dialogs clear this list on dismiss.
   */
  List<String> getListId = new ArrayList<>();
  /**
   * One IsdoBean per question for the answer card, rebuilt by MapKeys.
   */
  List<IsdoBean> list = new ArrayList<>();
  NewPopupWindow popupwindow;
  /**
   * Countdown length in milliseconds; an "answertime" of 30 (minutes) gives 30 × 60 × 1000 =
   * 1,800,000.
   */
  long tiem2;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ac_answeringsystem);
    ButterKnife.bind(this);
    // initView uses the views bound on the line above, so it must run after ButterKnife.bind.
    initView();
  }

  private void initData() {
    // Asks for the question list of the paper id passed in the launching intent; the pages exist
    // only after this response arrives.
    RequestParams params = new RequestParams("https://www.school-api.example//api/v2/getPapertitleList.jspx");
    params.addBodyParameter("paperid", getIntent().getStringExtra("paperid"));

    MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
      @Override
      public void onResponse(String json) {
        mViewList = getViews(json);
        mAnswerAdapter = new AnswerAdapter(mViewList, AnsweringSystemActivity.this);
        mAnsViewpager.setAdapter(mAnswerAdapter);
        // The page counter starts at the first of N questions, for example "1/12".
        mChangePager.setText("1/" + mViewList.size());
        // With a single question, the first page is also the last one, so the submit row replaces
        // the next row right away, as onPageSelected does for the last page.
        if (mViewList.size() == 1) {
          mNextLayoutTwo.setVisibility(View.VISIBLE);
          mNextLayout.setVisibility(View.GONE);
        } else {
          mNextLayoutTwo.setVisibility(View.GONE);
          mNextLayout.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void onFail(String msg) {
        // On failure only a toast is shown; no pages or countdown are created.
        ToastUtils.show(AnsweringSystemActivity.this, "试卷加载失败，请重试");
      }
    });
  }


  private void initView() {
    // Starts with an empty list until the response replaces it in initData.
    mViewList = new ArrayList<>();
    mAnsViewpager.addOnPageChangeListener(this);
    // Page 0 is shown first, so the previous button starts hidden.
    mUpAnswer.setVisibility(View.GONE);
    initData();
  }

  /**
   * 获得viewpager相应的view集合
   */
  private List<View> getViews(String json) {
    // Returns an empty list when "success" is not "1" or the JSON cannot be parsed, since the
    // exception is only printed.
    List<View> list = new ArrayList<>();
    try {
      object = new JSONObject(json);
      if (object.getString("success").equals("1")) {
        // The countdown starts before any page is built and runs at a 1000 ms tick.
        tiem2 = Long.parseLong(object.getString("answertime")) * 60 * 1000;
        mDownTimer = new CountDownTimer(tiem2, 1000) {
          @Override
          public void onTick(long millisUntilFinished) {
            if (!isFinishing()) {
              // Formats the remaining milliseconds as a clock in UTC so the epoch offset is zero;
              // 305,000 ms becomes "00:05:05".
              SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
              simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
              String times = simpleDateFormat.format(millisUntilFinished);
              mAppTitleFen.setText(times);
              // Exact string match, so the five-minute reminder appears only on a tick that
              // formats to "00:05:00".
              if (times.equals("00:05:00")) {
                DialogFive("亲，还有5分钟就要交卷啦，抓紧答题哦~");
              }
            }
          }

          @Override
          public void onFinish() {
            // When time runs out, the "time's up" dialog is shown; dismissing it submits the paper
            // (see Dialog).
            mAppTitleFen.setText("00:00");
            Dialog("您的答题时间已到，系统已进行自动提交，请耐心等待考试结果");
          }
        }.start();
        jsonArray = object.getJSONArray("body");

        for (int i = 0; i < jsonArray.length(); i++) {
          // From here on, `object` is the current question rather than the whole response.
          object = jsonArray.getJSONObject(i);
          final View view = LayoutInflater.from(this).inflate(R.layout.view_item_question, null);
          ViewHolder holder = new ViewHolder(view);
          // Options are read by key num[j] for j from 0 to the option count, so the keys must be
          // consecutive letters starting at "A".
          final JSONObject object1 = object.getJSONObject("optionvalues");
          Titleid = object.getString("titleid");
          ListId.add(Titleid);
          // A "selection" of "1" builds radio buttons in rg_group; any other value builds
          // checkboxes in ll_multiple.
          if (object.getString("selection").equals("1")) {//判断单选还是多选
            String titless = "  " + (i + 1) + "." + object.getString("title");
            holder.mImageView.setImageResource(R.drawable.danxuan);//设置单选多选图片
            holder.tv_content.setText("　　  " + titless);
            holder.rg_group.setVisibility(View.VISIBLE);
            holder.ll_multiple.setVisibility(View.GONE);
            List<RadioButton> radioButtons = new ArrayList<>();
            for (int j = 0; j < object1.length(); j++) {
              // Copies the question id and letter into finals because the click listener runs
              // later, after `Titleid` has moved on to later questions.
              final String id = Titleid;
              final String tmpTag = num[j];
              final RadioButton button = new RadioButton(this);
              radioButtons.add(button);
              RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
              layoutParams.setMargins(30, 50, 50, 50);
              button.setPadding(30, 30, 30, 30);
              button.setButtonDrawable(resourceids[j]);//设置viwpager中单选ABCD切换图片
              // The displayed text has the "++%++" marker removed and every capital letter O
              // replaced by the digit 0.
              String string1 = object1.get(tmpTag).toString().replace("++%++", "").replace("O", "0");
              Log.e("tam", object1.get(tmpTag) + "");
              button.setText(string1);
              // Selection is tracked by this click handler rather than by the RadioGroup's checked
              // state. The handler repaints every option of this question, shows the clicked one
              // as chosen and resets the others, then stores the single letter, replacing any
              // earlier answer.
              button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  for (int j = 0; j < object1.length(); j++) {
                    if (num[j].equals(tmpTag)) {
                      radioButtons.get(j).setButtonDrawable(nresourceids[j]);
                      radioButtons.get(j).setBackgroundResource(R.drawable.button_press_f7f7f7_xml);
                    } else {
                      radioButtons.get(j).setButtonDrawable(resourceids[j]);
                      radioButtons.get(j).setBackgroundResource(R.drawable.button_press_white_xml);
                    }
                  }
                  map.put(id, tmpTag);
                }
              });
              holder.rg_group.addView(button, new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT));
            }
          } else {
            holder.rg_group.setVisibility(View.GONE);
            holder.ll_multiple.setVisibility(View.VISIBLE);
            String titless = "  " + (i + 1) + "." + object.getString("title");
            holder.mImageView.setImageResource(R.drawable.duoxuan);//设置单选多选图片
            holder.tv_content.setText("　　  " + titless);
            List<CheckBox> checkBoxList = new ArrayList<>();
            for (int j = 0; j < object1.length(); j++) {
              final String id = Titleid;
              final String tmpTag = num[j];
              CheckBox checkBox = new CheckBox(this);
              checkBoxList.add(checkBox);
              RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
              layoutParams.setMargins(30, 50, 50, 50);
              checkBox.setPadding(30, 30, 30, 30);
              checkBox.setButtonDrawable(resourceids[j]);//设置viwpager中单选ABCD切换图片
              String string1 = object1.get(tmpTag).toString().replace("++%++", "").replace("O", "0");
              Log.e("tam", object1.get(tmpTag) + "");
              checkBox.setText(string1);
              // A checked box gets the chosen drawable and its letter is appended to `mSetAns`. An
              // unchecked box is reset and its letter removed. In both cases the question's answer
              // in `map` is then rewritten from `mSetAns`.
              checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                  if (b) {
                    for (int j = 0; j < object1.length(); j++) {
                      if (num[j].equals(tmpTag)) {
                        checkBoxList.get(j).setButtonDrawable(nresourceids[j]);
                        checkBoxList.get(j).setBackgroundResource(R.drawable.button_press_f7f7f7_xml);
                      }
                    }
                    //ABCDEFG集合
                    mSetAns.add(tmpTag);
                  } else {
                    for (int j = 0; j < object1.length(); j++) {
                      if (num[j].equals(tmpTag)) {
                        checkBoxList.get(j).setButtonDrawable(resourceids[j]);
                        checkBoxList.get(j).setBackgroundResource(R.drawable.button_press_white_xml);
                      }
                    }
                    for (int j = 0; j < mSetAns.size(); j++) {
                      if (mSetAns.get(j).equals(tmpTag)) {
                        mSetAns.remove(j);
                      }
                    }
                  }
                  // Strips the list brackets: [A, C] prints as "[A, C]" and is stored as "A, C";
                  // an empty list is stored as "".
                  String tmo = mSetAns.toString().substring(1, mSetAns.toString().length() - 1);
                  map.put(id, tmo);
                }
              });
              holder.ll_multiple.addView(checkBox);
            }
          }
          mapCard.put(i, mSetAns);
          // Pages are added in question order, so pager position i shows `ListId` entry i.
          list.add(view);
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return list;

  }

  /**
   * Holds the views of one question page. Only the four fields assigned below are looked up; the
   * others are set only if ButterKnife binds them.
   */
  static class ViewHolder {
    View mView;
    TextView tv_my_answer;
    LinearLayout ll_erro;
    CheckBox cb_a;
    CheckBox cb_b;
    CheckBox cb_c;
    CheckBox cb_d;
    LinearLayout getLl_erro;
    TextView tv_correct;
    TextView tv_kd;
    TextView tv_jx;
    ImageView mImageView;
    TextView tv_content;

    RadioGroup rg_group;
    LinearLayout ll_multiple;

    ViewHolder(View view) {
      this.mView = view;
      ButterKnife.bind(this, view);
      mImageView = view.findViewById(R.id.im_type);
      tv_content = view.findViewById(R.id.tv_content);
      rg_group = view.findViewById(R.id.rg_group);
      ll_multiple = view.findViewById(R.id.ll_multiple);
    }
  }

  /**
   * The sure callback only closes the dialog. The cancel callback closes the screen and stops the
   * countdown, so its onFinish cannot show the time-up dialog afterwards.
   */
  @OnClick(R.id.BackAc)
  public void onViewClicked() {
    BaseDialog dialog = new BaseDialog(this, "确定要放弃考试吗？", "放弃", "继续答题");
    dialog.setOnDialogClickListener(new BaseDialog.OnDialogClickListener() {
      @Override
      public void onSureClickListener() {
        dialog.dismiss();
      }

      @Override
      public void onCancelClickListener() {
        dialog.dismiss();
        finish();
        if (mDownTimer != null) {
          mDownTimer.cancel();
        }
      }
    });
    dialog.show();
  }

  /**
   * The first argument is the position of the leftmost visible page. `mSetAns` is rebuilt from
   * that question's stored answer, so edits on a multiple-choice page continue from its earlier
   * letters. Splitting "A, C" on "," and trimming gives [A, C].
   */
  @Override
  public void onPageScrolled(int saveMap, float v, int i1) {
    mSetAns.clear();
    if (map.get(ListId.get(saveMap)) != null && !map.get(ListId.get(saveMap)).equals("")) {
      String[] strArray = map.get(ListId.get(saveMap)).split(",");
      for (int i = 0; i < strArray.length; i++) {
        mSetAns.add(strArray[i].trim());
      }
    }
    // Runs on every scroll callback, so the "last question" toast can appear repeatedly while the
    // last page is dragged.
    if (mAnsViewpager.getCurrentItem() == mViewList.size() - 1) {
      if (saveMap == mViewList.size() - 1) {
        Toast.makeText(this, "最后一道试题", Toast.LENGTH_SHORT).show();
      }
    }
  }

  @Override
  public void onPageScrollStateChanged(int i) {
  }

  @Override
  public void onPageSelected(int position) {
    // Updates the counter and the button rows: previous is hidden on page 0, and on the last page
    // the submit row replaces next.
    pagerCurrent = position;
    mChangePager.setText((position + 1) + "/" + mViewList.size());
    if (position == 0) {
      mUpAnswer.setVisibility(View.GONE);
    } else {
      mUpAnswer.setVisibility(View.VISIBLE);
    }
    if ((mViewList.size() - 1) == position) {
      mNextLayoutTwo.setVisibility(View.VISIBLE);
      mNextLayout.setVisibility(View.GONE);
    } else {
      mNextLayoutTwo.setVisibility(View.GONE);
      mNextLayout.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Both submit rows check the network before counting answers; next and previous just move the
   * pager one page from pagerCurrent.
   */
  @OnClick({R.id.SubmitLayout, R.id.ll_answer_card, R.id.nextLayout, R.id.nextLayoutTwo, R.id.upLayout})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.SubmitLayout:
        if (!DvAppUtil.isNetworkAvailable(this)) {
          ToastUtils.show(this, "请检查您的网络设置");
          return;
        }
        submint(pagerCurrent);
        break;
      case R.id.ll_answer_card:
        ShowPopWindow();
        break;
      case R.id.nextLayout:
        int i = pagerCurrent + 1;
        mAnsViewpager.setCurrentItem(i);
        break;
      case R.id.upLayout:
        mAnsViewpager.setCurrentItem(pagerCurrent - 1);
        break;
      case R.id.nextLayoutTwo:
        int x = pagerCurrent;
        if (!DvAppUtil.isNetworkAvailable(this)) {
          ToastUtils.show(this, "请检查您的网络设置");
          return;
        }
        submint(x);
        break;

    }
  }

  /**
   * Stops at once when no paper has loaded, since every later step indexes into `jsonArray`.
   */
  private void submint(int s) {
    if (jsonArray == null) {
      return;
    }
    //统计已作答的题目
    for (int i = 0; i < jsonArray.length(); i++) {
      if (map.containsKey(ListId.get(i))) {//判断是否含key值
        if (map.get(ListId.get(i)) != null && !map.get(ListId.get(i)).equals("")) {
          getListId.add(i + "");
        }
      }
    }
    // For example, with 10 questions and 7 answered, the dialog reports 3 unanswered. The sure
    // callback starts the submit progress. The cancel callback rebuilds the answer card data and
    // jumps to the first page whose IsdoBean is not marked done.
    if (getListId.size() != jsonArray.length()) {
      int unansweredCount = jsonArray.length() - getListId.size();
      BaseDialog dialog = new BaseDialog(this, "你还有" + unansweredCount + "道题未答，确定提交？", "去答题", "提交");
      dialog.setOnDialogClickListener(new BaseDialog.OnDialogClickListener() {
        @Override
        public void onSureClickListener() {
          dibuDialog();
          dialog.dismiss();
        }

        @Override
        public void onCancelClickListener() {
          MapKeys();
          for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).isdo) {
              mAnsViewpager.setCurrentItem(i);
              break;
            }
          }
          dialog.dismiss();
        }
      });
      dialog.show();
      // Clearing on dismiss makes the next submit count start from zero; otherwise indexes from
      // earlier attempts would add up.
      dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
          getListId.clear();
        }
      });
    } else {
      // Every question has an answer, so only a final confirmation is asked before the submit
      // progress starts.
      BaseDialog dialog = new BaseDialog(this, "提交后不可再进行修改，确定提交？", "我再想想", "提交");
      dialog.setOnDialogClickListener(new BaseDialog.OnDialogClickListener() {
        @Override
        public void onSureClickListener() {
          dialog.dismiss();
          dibuDialog();

        }

        @Override
        public void onCancelClickListener() {
          dialog.dismiss();
        }
      });
      dialog.show();
      dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
          getListId.clear();
        }
      });
    }
  }

  /**
   * Shows a bottom sheet with a progress bar that rises 1% every 10 ms, about one second in all.
   * At 100% it calls initSubmit and closes itself.
   */
  private void dibuDialog() {
    //Dialog样式
    final Dialog dialog = new Dialog(this, R.style.ActionSheet);
    //实例化布局对象
    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    //利用布局xml文件实例化一个View控件
    LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialogloading, null, false);
    //设置宽度为屏宽、靠近屏幕底部。
    layout.setMinimumWidth(10000);
    //windown窗体配置
    final WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
    //参数x用于指定窗口的x轴坐标。
    lp.x = 0;
    //参数y用于指定窗口的y轴坐标。
    lp.y = -1000;
    //配置窗体重力：向下
    lp.gravity = Gravity.BOTTOM;
    // Applies the bottom gravity and offsets to the dialog window before it is shown.
    dialog.onWindowAttributesChanged(lp);
    dialog.setCanceledOnTouchOutside(true);
    //将布局View应用到dialog控件
    dialog.setContentView(layout);
    //显示dialog
    dialog.show();

    final ProgressBar progressBar = layout.findViewById(R.id.progressBar1);
    final TextView textView = layout.findViewById(R.id.tvloading);
    progressBar.setMax(100);
    progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.bfoo_progressbar));
    // Cancels a progress timer left running from an earlier submit, so two timers never count
    // recLen at once.
    if (timer != null) {
      timer.cancel();
    }
    recLen = 0;
    timer = new Timer();
    TimerTask task = new TimerTask() {
      @Override
      public void run() {
        // The Timer thread posts each step to the UI thread, because the progress views may only
        // be changed there.
        AnsweringSystemActivity.this.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            recLen++;
            textView.setText(recLen + "%");
            progressBar.setProgress(recLen);
            if (recLen == 100) {
              timer.cancel();
              timer = null;
              // The timer is cancelled and cleared first, so the request is sent once per progress
              // run.
              initSubmit("1", "1", pagerCurrent);//提交试卷
              dialog.dismiss();
            }
          }
        });

      }
    };
    // No delay and a 10 ms period: 100 steps take about 1000 ms.
    timer.schedule(task, 0, 10);
  }

  /**
   * Posts the user id, paper id and all answers to the server. A JSON error while building the
   * answers is only printed, so the request is still sent without "jsonvalue".
   */
  private void initSubmit(String ppperid, String titleid, int s) {
    RequestParams params;
    params = new RequestParams("https://www.school-api.example//api/v2/postPaper.jspx");
    try {
      params.addBodyParameter("userid", ShareUserInfo.getInstance(this).getUserId());
      params.addBodyParameter("paperid", getIntent().getStringExtra("paperid"));
      //*---------总Json集合
      String name = createJsons(ShareUserInfo.getInstance(this).getUserId(), getIntent().getStringExtra("paperid"), s);
      params.addBodyParameter("jsonvalue", name);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // On success, the fields of the response "body" are passed to the result screen and this
    // screen finishes. A "success" other than "1", or a failed request, only shows a toast.
    MyXtulis.getInstance().get(params, new MyXtulis.XCallBack<String>() {
      @Override
      public void onResponse(String json) {
        try {
          JSONObject object = new JSONObject(json);
          if (object.getString("success").equals("1")) {
            JSONObject body = object.getJSONObject("body");
            Intent intent = new Intent(AnsweringSystemActivity.this, AnsweringSystemResultActivity.class);
            intent.putExtra("fraction", body.getString("fraction"));
            intent.putExtra("grade", body.getString("grade"));
            intent.putExtra("misnum", body.getString("misnum"));
            intent.putExtra("rightnum", body.getString("rightnum"));
            intent.putExtra("msg", body.getString("msg"));
            intent.putExtra("pic", body.getString("pic"));
            intent.putExtra("recordid", body.getString("recordid"));
            startActivity(intent);
            finish();
          } else {
            ToastUtils.show(AnsweringSystemActivity.this, "提交失败，请重试");
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onFail(String msg) {
        ToastUtils.show(AnsweringSystemActivity.this, "提交失败，请重试");
      }
    });

  }

  /**
   * Shows the answer card as a bottom popup with one grid cell per question. A tapped cell reaches
   * onItemClick, which jumps to that page.
   */
  private void ShowPopWindow() {
    LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // 引入窗口配置文件
    View view = mLayoutInflater.inflate(R.layout.answerkapian, null);
    // 创建PopupWindow对象
    // 需要设置弹出窗口的宽度和高度,否则会无法弹出.
    popupwindow = new NewPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // 设置弹出窗口可点击
    popupwindow.setFocusable(true);
    popupwindow.setOutsideTouchable(true);
/*
*
* 设置背景颜色
*/
    ColorDrawable dw = new ColorDrawable(0xb0000000);
    // Gives the popup a translucent dark background.
    popupwindow.setBackgroundDrawable(dw);
    popupwindow.setAnimationStyle(R.style.Popupwindow);  //设置动画
    // 设置窗口显示位置
    popupwindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    TextView mDatikaNum = view.findViewById(R.id.datikaNum);//题卡数
    // Shows the current page number out of the total, such as "4/12".
    mDatikaNum.setText((pagerCurrent + 1) + "/" + mViewList.size());
    GridView mGridView = view.findViewById(R.id.myAns_gridView);
    mGridView.setOnItemClickListener(this);
    // MapKeys must fill `list` before the adapter is created; the popup clears it again when it
    // closes.
    MapKeys();
    mGridView.setAdapter(new AnswerKaPianAdapters(AnsweringSystemActivity.this, list));
    popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        list.clear();
      }
    });
  }

  /**
   * Rebuilds `list` from `map` in page order. isdo is true when the stored answer is non-empty and
   * false when the question has no entry. A stored empty answer leaves the bean's default value.
   */
  private void MapKeys() {
    list.clear();
    if (jsonArray == null) {
      return;
    }
    for (int i = 0; i < jsonArray.length(); i++) {
      mIsdoBean = new IsdoBean();
      if (map.containsKey(ListId.get(i))) {//判断是否含key值
        if (map.get(ListId.get(i)).toString() != null && !map.get(ListId.get(i)).toString().equals("")) {
          mIsdoBean.isdo = true;
        }
      } else {
        mIsdoBean.isdo = false;
      }
      // The label is 1-based: page index 0 shows "1".
      mIsdoBean.nums = (i + 1) + "";
      list.add(mIsdoBean);
    }
  }

  /**
   * Builds one entry per question in page order, with the stored answer or "" when none. For
   * example, the third question answered "A, C" gives optionvalues "A, C", its title id and num
   * "3". The local `jsonArray` on the last lines shadows the field.
   */
  public String createJsons(String userId, String resultId, int s) throws JSONException {
    List list = new ArrayList();
    for (int i = 0; i < jsonArray.length(); i++) {
      value = map.get(ListId.get(i));
      Map<String, String> dic = new HashMap();
      if (value == null) {
        dic.put("optionvalues", "");
      } else {
        dic.put("optionvalues", map.get(ListId.get(i)));
      }
      dic.put("titleid", ListId.get(i));
      dic.put("num", (i + 1) + "");
      list.add(dic);
    }

    JSONArray jsonArray = new JSONArray(list);
    return jsonArray.toString();
  }

  /**
   * Grid position i maps straight to page i, because MapKeys built the cells in page order.
   */
  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    mAnsViewpager.setCurrentItem(i);
    popupwindow.dismiss();
  }

  /**
   * The same give-up dialog as the back icon. The countdown here is stopped by onDestroy once
   * finish() runs.
   */
  @Override
  public void onBackPressed() {
    BaseDialog dialog = new BaseDialog(this, "确定要放弃考试吗？", "放弃", "继续答题");
    dialog.setOnDialogClickListener(new BaseDialog.OnDialogClickListener() {
      @Override
      public void onSureClickListener() {
        dialog.dismiss();
      }

      @Override
      public void onCancelClickListener() {
        dialog.dismiss();
        finish();
      }
    });
    dialog.show();
  }

  /**
   * The time-up dialog, which cannot be closed by touching outside. Its button closes the dialog
   * only when the network is available. Dismissal then submits, or, when offline, closes the
   * screen without submitting.
   */
  private void Dialog(String name) {
    mDialog = new Dialog(AnsweringSystemActivity.this, R.style.CustomDialogUnBindTheme);

    View view = LayoutInflater.from(this).inflate(R.layout.dialogall, null);
    mDialog.setContentView(view);
    mDialog.setCanceledOnTouchOutside(false);
    // Skips showing the dialog when the activity is already finishing, since it would have no
    // window to attach to.
    if (!isFinishing()) {
      mDialog.show();
    }
    final RelativeLayout mDailog_doit = view.findViewById(R.id.dailog_doit);
    final TextView tv_sure = view.findViewById(R.id.tv_sure);
    tv_sure.setText("好");
    final TextView weiDao = view.findViewById(R.id.weiDao);
    weiDao.setText(name);
    mDailog_doit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (!DvAppUtil.isNetworkAvailable(AnsweringSystemActivity.this)) {
          ToastUtils.show(AnsweringSystemActivity.this, "请检查您的网络设置");
          return;
        }
        // dismissing submits (onDismiss below)
        mDialog.dismiss();
      }
    });

    mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialogInterface) {

        if (!DvAppUtil.isNetworkAvailable(AnsweringSystemActivity.this)) {
          finish();
          return;
        }
        // Does not submit when the screen is already closing, for example after the user gave up.
        if (!isFinishing()) {
          initSubmit("1", "1", pagerCurrent);//提交试卷
        }
      }
    });

  }

  /**
   * The five-minute reminder, which can be closed by its button or by touching outside, and
   * submits nothing. It replaces `mDialog`, so onDestroy closes only the most recent of the two
   * dialogs.
   */
  private void DialogFive(String name) {
    mDialog = new Dialog(AnsweringSystemActivity.this, R.style.CustomDialogUnBindTheme);

    View view = LayoutInflater.from(this).inflate(R.layout.dialogall, null);
    mDialog.setContentView(view);
    mDialog.setCanceledOnTouchOutside(true);
    if (!isFinishing()) {
      mDialog.show();
    }
    final RelativeLayout mDailog_doit = view.findViewById(R.id.dailog_doit);
    final TextView tv_sure = view.findViewById(R.id.tv_sure);
    tv_sure.setText("好");
    final TextView weiDao = view.findViewById(R.id.weiDao);
    weiDao.setText(name);
    mDailog_doit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mDialog.dismiss();
      }
    });
  }

  /**
   * Stops the progress timer, the open dialog and the countdown, so none of their callbacks run
   * against a destroyed screen.
   */
  @Override
  protected void onDestroy() {
//页面摧毁销毁计时器
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
    if (mDialog != null) {
      mDialog.dismiss();
      mDialog.cancel();
    } else {
      mDialog = null;
    }
//页面摧毁销毁倒计时
    if (mDownTimer != null) {
      mDownTimer.cancel();
      mDownTimer = null;
    }
    super.onDestroy();
  }

  @Override
  protected String getActivtyTitle() {
    // Title text used by the base activity.
    return "答题系统";
  }
}
