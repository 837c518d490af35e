package com.belsatra.weixiao5313.model.jentity;

public class UserProfileFieldEntity {
    public long id;
    public String title;
    public String value;
    public int friend; // 标示是否是家长是否是好友  1是好友 0非好友

    // normal:正常类型 selectinput可以单选可以输入 select单选框 checkbox多选框 field1:出生 field2:居住地址 field3:血型 field4:QQ号 field5:MSN号
    public String type;

    public String field; // 就一个字符串 field1:出生 field2:居住地址 field3:血型 field4:QQ号 field5:MSN号
    /**
     * Only meaningful when type is 3; values 0 to 2 choose the widget used for the field.
     */
    public String superType; // 这个只有当type为3时有效,表示本字段的类型,对应枚举: 0:展示(TextView) 1:标题(TextView) 2:编辑框(EditText)

}
