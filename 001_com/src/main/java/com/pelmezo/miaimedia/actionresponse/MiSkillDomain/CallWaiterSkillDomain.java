/*
 * Resolves a key against a one-entry action list that holds a GoodsDistributionAction. The key and
 * the list go to MiBrainActionManager.dealMiBrainResult, and the returned string is parsed into a
 * MiBrainMediaJsonType whose key is then checked. Only the goods distribution key passes without a
 * report; any other key is reported through onNlpDealFail, and the reply is still returned.
 */
package com.pelmezo.miaimedia.actionresponse.MiSkillDomain;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.pelmezo.miaimedia.actionresponse.MiBrainActionManager;
import com.pelmezo.miaimedia.actionresponse.MiBrainBaseAction;
import com.pelmezo.miaimedia.actionresponse.MiBrainMediaJsonType;
import com.pelmezo.miaimedia.actionresponse.XiaoAISkillConstant;
import com.pelmezo.miaimedia.actionresponse.action.GoodsDistributionAction;
import com.pelmezo.miaimedia.utils.L;
import com.pelmezo.plugin.MiBrainPlugin;

import java.util.ArrayList;
import java.util.List;

public class CallWaiterSkillDomain implements ISkillDomain {

  private static final String TAG = "SelectSongDomain";
  private List<MiBrainBaseAction> actionList;


  public CallWaiterSkillDomain() {

    actionList = new ArrayList<>();
    if (null == actionList) {
      actionList = new ArrayList<>();
    } else {
      actionList.clear();
    }

    // Must run after the list exists, because it appends to it; a second call would add another
    // GoodsDistributionAction.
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

    // Null data returns null at once; if readValue throws on malformed JSON, the exception is
    // caught and printed, so null comes back in both cases.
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
  public MiBrainMediaJsonType dealSkill(String key) {

    String result = MiBrainActionManager.getInstance().dealMiBrainResult(key, actionList);

    MiBrainMediaJsonType miBrainMediaJsonType = parseResultToJson(result);

    // The guard is needed because reBuildOutputResult switches on the reply's key.
    if (null != miBrainMediaJsonType) {
      //针对特殊要求再次进行过滤
      reBuildOutputResult(miBrainMediaJsonType);
    }
    L.d(TAG, " dealSkill  = " + miBrainMediaJsonType);
    return miBrainMediaJsonType;
  }

  /**
   * 初始化需要响应的动作
   */
  @Override
  public void initSkillDomain() {

    actionList.add(new GoodsDistributionAction());

  }

  /**
   * 对带输出结果进行最后的判断
   */
  @Override
  public void reBuildOutputResult(MiBrainMediaJsonType miBrainMediaJsonType) {

    switch (miBrainMediaJsonType.key) {
      case XiaoAISkillConstant.GoodsDistributionAction.GOODS_DISTRIBUTION:
        break;
      default:
        L.e(TAG, " dealSkill reBuildOutputResult  key is not in action list ");
        // The report is only a side effect: the reply is not changed and dealSkill still returns
        // it.
        MiBrainPlugin.getInstance().getIClient4App()
            .onNlpDealFail(MiBrainActionManager.XIAOAI_DEF_STR, miBrainMediaJsonType.key);
        break;
    }

  }
}
