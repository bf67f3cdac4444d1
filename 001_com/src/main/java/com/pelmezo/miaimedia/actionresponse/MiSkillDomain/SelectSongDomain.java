/*
 * Handles list replies. The key and a one-entry list holding an AiResultListAction go to
 * MiBrainActionManager.dealMiBrainResult, the returned JSON is parsed into a MiBrainMediaJsonType,
 * and reBuildOutputResult then adjusts that reply by its key. A refresh reply is forced to speak
 * with a displayTime of 20000, and a select reply passes unchanged. Any other key is reported
 * through onNlpDealFail and is still returned.
 */
package com.pelmezo.miaimedia.actionresponse.MiSkillDomain;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.pelmezo.miaimedia.actionresponse.MiBrainActionManager;
import com.pelmezo.miaimedia.actionresponse.MiBrainBaseAction;
import com.pelmezo.miaimedia.actionresponse.MiBrainMediaJsonType;
import com.pelmezo.miaimedia.actionresponse.XiaoAISkillConstant;
import com.pelmezo.miaimedia.actionresponse.action.AiResultListAction;
import com.pelmezo.miaimedia.utils.L;
import com.pelmezo.plugin.MiBrainPlugin;

import java.util.ArrayList;
import java.util.List;

public class SelectSongDomain implements ISkillDomain {

  private static final String TAG = "SelectSongDomain";
  private List<MiBrainBaseAction> actionList;


  public SelectSongDomain() {

    actionList = new ArrayList<>();
    if (null == actionList) {
      actionList = new ArrayList<>();
    } else {
      actionList.clear();
    }

    // Appends the single action, so it must follow the creation of the list.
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

    ObjectMapper objectMapper = new ObjectMapper();
    try {
      // Null data returns null immediately; malformed JSON makes readValue throw, the exception is
      // caught and printed, and the result stays null.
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

    // Skipped for a null reply, because the switch in reBuildOutputResult reads its key.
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

    actionList.add(new AiResultListAction());

  }

  /**
   * 对带输出结果进行最后的判断
   */
  @Override
  public void reBuildOutputResult(MiBrainMediaJsonType miBrainMediaJsonType) {

    switch (miBrainMediaJsonType.key) {
      case XiaoAISkillConstant.AiResultListAction.LIST_REFRESH:
        // Overrides whatever the JSON carried: for example, a refresh reply parsed with
        // displayTime 5000 and canSpeak false leaves here with 20000 and true.
        miBrainMediaJsonType.displayTime = 20000;
        miBrainMediaJsonType.canSpeak = true;
        break;
      case XiaoAISkillConstant.AiResultListAction.LIST_SELECT:
        break;
      default:
        L.e(TAG, " dealSkill reBuildOutputResult  key is not in action list ");
        MiBrainPlugin.getInstance().getIClient4App()
            .onNlpDealFail(MiBrainActionManager.XIAOAI_DEF_STR, miBrainMediaJsonType.key);
        break;
    }

  }
}
