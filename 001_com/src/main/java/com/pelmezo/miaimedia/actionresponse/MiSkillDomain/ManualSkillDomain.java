/*
 * Resolves a key directly to a reply object through MiBrainActionManager.dealMiBrainResultByKey,
 * with no JSON parsing step. The constructor sets up the action list with twelve actions: the
 * DefaultSkillDomain set without FusionControlAction, GoodsDistributionAction and
 * ChangeVoiceAction. reBuildOutputResult has an empty body, and dealSkill does not call it.
 */
package com.pelmezo.miaimedia.actionresponse.MiSkillDomain;

import com.pelmezo.miaimedia.actionresponse.MiBrainActionManager;
import com.pelmezo.miaimedia.actionresponse.MiBrainBaseAction;
import com.pelmezo.miaimedia.actionresponse.MiBrainMediaJsonType;
import com.pelmezo.miaimedia.actionresponse.action.AirConditionerAction;
import com.pelmezo.miaimedia.actionresponse.action.CallWaiterAction;
import com.pelmezo.miaimedia.actionresponse.action.FunctionControlAction;
import com.pelmezo.miaimedia.actionresponse.action.GoToOtherViewAction;
import com.pelmezo.miaimedia.actionresponse.action.HummingAction;
import com.pelmezo.miaimedia.actionresponse.action.LightAction;
import com.pelmezo.miaimedia.actionresponse.action.MiscAction;
import com.pelmezo.miaimedia.actionresponse.action.MusicAction;
import com.pelmezo.miaimedia.actionresponse.action.SongListAction;
import com.pelmezo.miaimedia.actionresponse.action.StationAction;
import com.pelmezo.miaimedia.actionresponse.action.VideoControlAction;
import com.pelmezo.miaimedia.actionresponse.action.WhereIsMeAction;
import com.pelmezo.miaimedia.utils.L;

import java.util.ArrayList;
import java.util.List;

public class ManualSkillDomain implements ISkillDomain {

  private static final String TAG = "ManualSkillDomain";
  private List<MiBrainBaseAction> actionList;


  public ManualSkillDomain() {

    actionList = new ArrayList<>();
    if (null == actionList) {
      actionList = new ArrayList<>();
    } else {
      actionList.clear();
    }

    // Fills the list right after it is created; initSkillDomain appends, so a second call would
    // duplicate every action.
    initSkillDomain();
  }

  /**
   * 操作动作，并且返回播报的内容
   */
  @Override
  public MiBrainMediaJsonType dealSkill(String key) {

    // Whatever the manager returns goes straight back to the caller, including null, with no
    // adjustment by key.
    MiBrainMediaJsonType miBrainMediaJsonType = MiBrainActionManager.getInstance()
        .dealMiBrainResultByKey(key, actionList);

    L.d(TAG, " dealSkill key = " + key + "; miBrainMediaJsonType =" + miBrainMediaJsonType);

    return miBrainMediaJsonType;
  }

  /**
   * 初始化需要响应的动作
   */
  @Override
  public void initSkillDomain() {

    // Twelve actions in a fixed order; this is the list passed with the key to
    // dealMiBrainResultByKey.
    actionList.add(new CallWaiterAction());
    actionList.add(new GoToOtherViewAction());
    actionList.add(new LightAction());
    actionList.add(new MiscAction());
    actionList.add(new MusicAction());
    actionList.add(new StationAction());
    actionList.add(new VideoControlAction());
    actionList.add(new WhereIsMeAction());
    actionList.add(new AirConditionerAction());
    actionList.add(new SongListAction());
    actionList.add(new HummingAction());
    actionList.add(new FunctionControlAction());
  }

  /**
   * 对带输出结果进行最后的判断
   */
  @Override
  public void reBuildOutputResult(MiBrainMediaJsonType miBrainMediaJsonType) {

  }
}
