/*
 * Lists the native struct kinds, each with an integer code given in declaration order. Unknown is
 * fixed at -1, and every constant after it without an argument takes one more than the code
 * before, so ReceiveNormal is 0 and Send is 1. getType exposes the code.
 */
package com.pelmezo.ktv.thunderjni.thunderapi;

public enum TDStructInfo$StructType {

        Unknown(-1),

        ReceiveNormal, Send, ActorInfo, ActorType, SongInfo, RankType, RankData, ClassSubType, DatabaseSongInfo, RecordInfo, LyricData, ActorDetail, AvailableKey,
        SearchBarThinkWord, SearchBarResultMediaInfo, MobileKtvUserInfo, MobileKtvUserSongInfo, MobileKtvRecommendSongInfo,

        RecipeChannelsInfo, RecipeTypesInfo, RecipesForMemberInfo, TaoCanOrPeiSongDetailsInfo, RecipefeeInfo, PayRecipeInfo, RecipeInfo, ConsumeInfo,
        TastesInfo, ErrorCodesInfo, MemberInfo, RoomFeeRuleInfo, RoomfeeRule, AlipayOrderInfo, AutoPresentDetailInfo, GradeMediaName, VideoName, SaleInfo,
        WeatherInfo, SurveyTypeInfo, SurveyAdvertisement, CallType, NewCallType,

        KTVActivityListName, KtvActivityResult, ActivityInfo, ActivitySongDetails, RelatedDetailInfo, RelateDescription, CGSongInfo, RelatedStatusInfo,
        RelateAward, SweepstakesResult, RoomRtmpAddr, RoomWxCode, PresentOrDiscountInfo, GetStaffDiscount, StaffBookingRoomInfo, CarouselVideoADInfo,
        CarouselCustomVideoInfo, SkinInfo, ShareSongInfo, ModuleUpdateInfo, MemberCardInfo, TechnicInfo,
        VipQueanInfo, QueanInfoDetailList, TechnicCallStageWorkInfo, MyRoomGirlInfo,

        BarGirlReportInfo, RoomReportInfo,

        VIPSettingInfo, TemplateInfo,

        IntegerInfo, SystemSettingInfo,

        MediaDownloadingInfo, ST_ModuleUniqueNo, ST_TaxiMsgInfo, ST_InsteadDriverMsgInfo,
        ST_Taxi, BarleyNetTypeInfo, Barley, CloudMusicShadowTableData,
        /**
         * Because ReceiveNormal starts at 0, the code of StructTypeNum equals the number of
         * constants declared between Unknown and it.
         */
        MediaType, StructTypeNum,;

        private int type;

        TDStructInfo$StructType() {
                // The counter sits in a nested class because an enum constructor may not read the
                // enum's own non-constant static fields.
                this(NextTypeHolder.nextValue);
        }

        TDStructInfo$StructType(int type) {
                this.type = type;
                // Example: Unknown(-1) sets the counter to 0, ReceiveNormal takes 0 and sets it to
                // 1, and Send takes 1. Inserting or reordering constants shifts every later code
                // that getType returns.
                NextTypeHolder.nextValue = type + 1;
        }

        private static class NextTypeHolder {
                private static int nextValue = 0;
        }

        public int getType() {
                return this.type;
        }
}
