package com.samsung.android.honeyboard.plugins;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int beeCategory = 0x7f040063;
        public static int beeDescription = 0x7f040064;
        public static int beeExistPrivacyPolicy = 0x7f040065;
        public static int beeIcon = 0x7f040066;
        public static int beeId = 0x7f040067;
        public static int beeIgnoreTint = 0x7f040068;
        public static int beeInitialPosition = 0x7f040069;
        public static int beeLabel = 0x7f04006a;
        public static int beeSearchSuggestionType = 0x7f04006b;
        public static int beeSelectedIcon = 0x7f04006c;
        public static int beeUseExpandView = 0x7f04006d;
        public static int beeUseNetwork = 0x7f04006e;
        public static int expressionType = 0x7f0401e2;
        public static int herbCountry = 0x7f040260;
        public static int herbDefaultValue = 0x7f040261;
        public static int herbDescription = 0x7f040262;
        public static int herbDevice = 0x7f040263;
        public static int herbIntArray = 0x7f040264;
        public static int herbKey = 0x7f040265;
        public static int herbMax = 0x7f040266;
        public static int herbMin = 0x7f040267;
        public static int herbPropertyType = 0x7f040268;
        public static int herbStringArray = 0x7f040269;
        public static int herbStyle = 0x7f04026a;
        public static int herbSummary = 0x7f04026b;
        public static int herbTitle = 0x7f04026c;
        public static int needBackspace = 0x7f0403b8;
        public static int shortcutAction = 0x7f040461;

        private attr() {
        }
    }

    public static final class string {
        public static int app_name = 0x7f120029;

        private string() {
        }
    }

    public static final class id {
        public static int First = 0x7f090008;
        public static int Last = 0x7f09000d;
        public static int basic = 0x7f09007c;
        public static int custom = 0x7f0900d7;
        public static int int_array = 0x7f090172;
        public static int int_group = 0x7f090173;
        public static int int_range = 0x7f090174;
        public static int string = 0x7f0902d8;
        public static int string_array = 0x7f0902d9;

        private id() {
        }
    }

    public static final class styleable {
        public static int[] BeeAttr;
        public static int BeeAttr_beeCategory = 0;
        public static int BeeAttr_beeDescription = 1;
        public static int BeeAttr_beeExistPrivacyPolicy = 2;
        public static int BeeAttr_beeIcon = 3;
        public static int BeeAttr_beeId = 4;
        public static int BeeAttr_beeIgnoreTint = 5;
        public static int BeeAttr_beeInitialPosition = 6;
        public static int BeeAttr_beeLabel = 7;
        public static int BeeAttr_beeSearchSuggestionType = 8;
        public static int BeeAttr_beeSelectedIcon = 9;
        public static int BeeAttr_beeUseExpandView = 10;
        public static int BeeAttr_beeUseNetwork = 11;
        public static int BeeAttr_expressionType = 12;
        public static int BeeAttr_needBackspace = 13;
        public static int BeeAttr_shortcutAction = 14;
        public static int[] HerbAttr;
        public static int HerbAttr_herbCountry = 0;
        public static int HerbAttr_herbDefaultValue = 1;
        public static int HerbAttr_herbDescription = 2;
        public static int HerbAttr_herbDevice = 3;
        public static int HerbAttr_herbIntArray = 4;
        public static int HerbAttr_herbKey = 5;
        public static int HerbAttr_herbMax = 6;
        public static int HerbAttr_herbMin = 7;
        public static int HerbAttr_herbPropertyType = 8;
        public static int HerbAttr_herbStringArray = 9;
        public static int HerbAttr_herbStyle = 10;
        public static int HerbAttr_herbSummary = 11;
        public static int HerbAttr_herbTitle = 12;

        static {
            BeeAttr = new int[]{R.attr.beeCategory, R.attr.beeDescription, R.attr.beeExistPrivacyPolicy, R.attr.beeIcon, R.attr.beeId, R.attr.beeIgnoreTint, R.attr.beeInitialPosition, R.attr.beeLabel, R.attr.beeSearchSuggestionType, R.attr.beeSelectedIcon, R.attr.beeUseExpandView, R.attr.beeUseNetwork, R.attr.expressionType, R.attr.needBackspace, R.attr.shortcutAction};
            HerbAttr = new int[]{R.attr.herbCountry, R.attr.herbDefaultValue, R.attr.herbDescription, R.attr.herbDevice, R.attr.herbIntArray, R.attr.herbKey, R.attr.herbMax, R.attr.herbMin, R.attr.herbPropertyType, R.attr.herbStringArray, R.attr.herbStyle, R.attr.herbSummary, R.attr.herbTitle};
        }

        private styleable() {
        }
    }
}
