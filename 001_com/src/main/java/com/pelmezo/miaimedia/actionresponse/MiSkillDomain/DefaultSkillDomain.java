/*
 * Default domain with the widest action list, fifteen actions built once in the constructor.
 * dealSkill passes the incoming data and this list to MiBrainActionManager.dealMiBrainResult,
 * parses the returned JSON into a MiBrainMediaJsonType, and runs reBuildOutputResult when parsing
 * succeeded. Unlike CallWaiterSkillDomain and SelectSongDomain, its final check never alters a
 * reply and never reports an unknown key, so every parsed reply is returned exactly as parsed.
 */
package com.pelmezo.miaimedia.actionresponse.MiSkillDomain;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.pelmezo.miaimedia.actionresponse.MiBrainActionManager;
import com.pelmezo.miaimedia.actionresponse.MiBrainBaseAction;
import com.pelmezo.miaimedia.actionresponse.MiBrainMediaJsonType;
import com.pelmezo.miaimedia.actionresponse.XiaoAISkillConstant;
import com.pelmezo.miaimedia.actionresponse.action.AirConditionerAction;
import com.pelmezo.miaimedia.actionresponse.action.CallWaiterAction;
import com.pelmezo.miaimedia.actionresponse.action.ChangeVoiceAction;
import com.pelmezo.miaimedia.actionresponse.action.FunctionControlAction;
import com.pelmezo.miaimedia.actionresponse.action.FusionControlAction;
import com.pelmezo.miaimedia.actionresponse.action.GoToOtherViewAction;
import com.pelmezo.miaimedia.actionresponse.action.GoodsDistributionAction;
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

public class DefaultSkillDomain implements ISkillDomain {

  private static final String TAG = "DefaultSkillDomain";
  private List<MiBrainBaseAction> actionList;


  public DefaultSkillDomain() {

    actionList = new ArrayList<>();
    if (null == actionList) {
      actionList = new ArrayList<>();
    } else {
      actionList.clear();
    }

    // initSkillDomain appends to actionList, so the list has to be created before this call.
    initSkillDomain();
  }

  /**
   * 将小爱提供的原始数据进行json转换
   */
  private MiBrainMediaJsonType parseResultToJson(String data) {

    MiBrainMediaJsonType miBrainMediaJsonType = null;

    if (null == data) {
      L.e(TAG, " parseResultToJson data == null");
      return null;
    }

    // Null data returns null without parsing; a parse exception is caught and printed and leaves
    // the result null, so callers get null for both missing and malformed input.
    ObjectMapper objectMapper = new ObjectMapper();
    try {
      miBrainMediaJsonType = objectMapper.readValue(data, MiBrainMediaJsonType.class);
    } catch (Exception e) {
      e.printStackTrace();
    }

    if (miBrainMediaJsonType == null) {
      L.e(TAG, " dealSkill miBrainMediaJsonType is null");
    }
    L.d(TAG, "dealSkill miBrainMediaJsonType is  = " + miBrainMediaJsonType);

    return miBrainMediaJsonType;
  }

  /**
   * 操作动作，并且返回播报的内容
   */
  @Override
  public MiBrainMediaJsonType dealSkill(String data) {

    String result = MiBrainActionManager.getInstance().dealMiBrainResult(data, actionList);

    MiBrainMediaJsonType miBrainMediaJsonType = parseResultToJson(result);

    // Skipped for a null reply, because reBuildOutputResult reads its key; null is then passed
    // back unchanged.
    if (null != miBrainMediaJsonType) {
      //针对特殊要求再次进行过滤
      reBuildOutputResult(miBrainMediaJsonType);
    }

    return miBrainMediaJsonType;
  }

  /**
   * 初始化需要响应的动作
   */
  @Override
  public void initSkillDomain() {

    // Actions are added in this fixed order, which is the order of the list handed to
    // MiBrainActionManager; each call appends, so a second call would duplicate all fifteen.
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
    actionList.add(new FusionControlAction());
    actionList.add(new GoodsDistributionAction());
    actionList.add(new ChangeVoiceAction());
  }

  /**
   * 对带输出结果进行最后的判断
   */
  @Override
  public void reBuildOutputResult(MiBrainMediaJsonType miBrainMediaJsonType) {

    // The music case, the humming case and the default all just break, so no key changes the reply
    // here; any per-key adjustment belongs in these cases.
    switch (miBrainMediaJsonType.key) {
      case XiaoAISkillConstant.MusicAction.MUSIC:
        break;
      case XiaoAISkillConstant.HummingAction.HUMMING_SONG:
        break;
      default:
        break;
    }

  }
}
