/*
 * Handles the class push messages that PushMessageHandler routes here: homework, classmate and
 * class notice. Each handler acts only while AvatarLoader.isActive() returns true. It first walks
 * ClassConfigManager's class list and calls setClassMsgReceiveNum for every entry of type 4. It
 * then records the message's cid with ClassActionLogger under a label for that kind, and finally
 * sets the matching flag on UserSession. unsubscribeClassChannels walks the same list and resets
 * those counts.
 */
package com.belsatra.weixiao5313.controller.feed;

import com.belsatra.weixiao5313.model.jentity.ClassConfigEntity;
import com.belsatra.weixiao5313.model.session.UserSession;

import java.util.List;

import org.json.JSONObject;

public final class ClassMessageHandler {

    private static ClassMessageHandler instance;
    private ClassMessageHandler(){

    }

    public static ClassMessageHandler getInstance(){
        if (instance == null)
            instance = new ClassMessageHandler();

        return instance;
    }

    public static void handleHomeworkMessage(JSONObject bubbleMessage){// 家庭作业推送消息
        if(AvatarLoader.isActive()){
            subscribeClassChannels();
            try {
                // A missing cid throws inside the try and skips only the logging step;
                // markNewHomework below still runs.
                String cid = bubbleMessage.getString("cid");
                ClassActionLogger.record(cid, "作业");
            } catch ( Exception e ) {
            }
            UserSession.getInstance().markNewHomework();
        }
    }

    public static void handleClassmateMessage(JSONObject bubbleMessage){// 同学录推送消息
        if(AvatarLoader.isActive()){
            subscribeClassChannels();
            try {
                String cid = bubbleMessage.getString("cid");
                ClassActionLogger.record(cid, "同学");
            } catch ( Exception e ) {
            }
            UserSession.getInstance().markNewClassmate();
        }
    }

    private static void subscribeClassChannels() {
        List<ClassConfigEntity> configList = ClassConfigManager.getInstance().getClassList();
        for(ClassConfigEntity config : configList){
            // Only entries whose getType() is 4 are changed, and the entry's name is the key
            // passed on.
            if(config.getType() == 4){
                ClassConfigManager.getInstance().setClassMsgReceiveNum(config.getName());
            }
        }
    }

    public static void unsubscribeClassChannels() {
        List<ClassConfigEntity> configList = ClassConfigManager.getInstance().getClassList();
        for(ClassConfigEntity config : configList){
            // Uses the same type-4 selection as subscribeClassChannels, so it resets exactly the
            // counts that method raises.
            if(config.getType() == 4){
                ClassConfigManager.getInstance().resetClassMsgReceiveNum(config.getName());
            }
        }
    }

    public static void handleNoticeMessage(JSONObject bubbleMessage){// 班级公告推送消息
        if(AvatarLoader.isActive()){
            subscribeClassChannels();
            try {
                String cid = bubbleMessage.getString("cid");
                ClassActionLogger.record(cid, "班级公告");

                // Default text used when the message has no description key; the notification
                // carries the class notice label as its title and the cid.
                String description = "您有新的班级公告";
                if(bubbleMessage.has("description")){
                    description = bubbleMessage.getString("description");
                }
                MessageSyncController.getInstance().showNotification(description, "班级公告", cid);
            } catch ( Exception e ) {
            }

            // Sits outside the try, so the notice flag is set even when the cid lookup or the
            // notification step threw.
            UserSession.getInstance().markNewClassNotice();
        }
    }

}
