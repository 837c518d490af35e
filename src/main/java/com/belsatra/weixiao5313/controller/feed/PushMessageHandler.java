/*
 * Runs on PushController's worker thread and carries out the action for each numeric code that
 * PushController.dispatchMessage posts, with the push JSON expected in Message.obj. Class messages
 * go to ClassMessageHandler, feedback (1011) to FeedbackHandler and code 1008 to ImageDownloader.
 * Several cases take a description from the message, fall back to fixed text, and show it through
 * MessageSyncController. The friend-request and kick-out codes send the MESSAGE_HAS_NEW and
 * MESSAGE_KICK_OUT broadcasts, and code 1010 logs the user out and opens MainActivity.
 */
package com.belsatra.weixiao5313.controller.feed;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belsatra.weixiao5313.MainApplication;
import com.belsatra.weixiao5313.controller.image.ImageDownloader;
import com.belsatra.weixiao5313.model.session.UserSession;
import com.belsatra.weixiao5313.view.activity.MainActivity;

import org.json.JSONObject;

final class PushMessageHandler extends Handler {

    public PushMessageHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(Message msg){
        // The cast happens before the switch, so every posted message, including one with an
        // unknown code, must carry a JSONObject or null in obj, or a ClassCastException is thrown.
        JSONObject message = (JSONObject) msg.obj;
        switch (msg.what){
            case 1001:{// 校园公告消息
                // Only title handling happens for code 1001.
                try {
                    // title is required here: without it getString throws, and the catch skips
                    // both the notification and the count update.
                    String title = message.getString("title");
                    // Only a title equal to the school notice label shows a notification, but
                    // setClassMsgReceiveNum runs for every title and uses the title as the name.
                    if ("校园公告".equals(title)){
                        String description = "您有新的校园公告";
                        if(message.has("description")){
                            description = message.getString("description");
                        }
                        MessageSyncController.getInstance().showNotification(description, title);
                    }
                    ClassConfigManager.getInstance().setClassMsgReceiveNum(title);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 1002:{// 家庭作业
                // handleHomeworkMessage is static; calling it through getInstance only creates the
                // unused instance on first use.
                ClassMessageHandler.getInstance().handleHomeworkMessage(message);
                break;
            }
            case 1003:{// 同学录
                ClassMessageHandler.getInstance().handleClassmateMessage(message);
                break;
            }
            case 1005:{// 班级公告消息
                ClassMessageHandler.getInstance().handleNoticeMessage(message);
                break;
            }
            case 1011:{
                FeedbackHandler.getInstance().handleMessage(message);
                break;
            }
            case 1008:{
                ImageDownloader.getInstance().handleMessage(message);
                break;
            }
            case 1009:{//收到通讯录通知
                // The flag is set before the broadcast, so a receiver that reads UserSession when
                // the broadcast arrives sees it set.
                UserSession.getInstance().setHasNewMessage(true);
                Intent intent = new Intent();
                intent.setAction("MESSAGE_HAS_NEW");
                MainApplication.getInstance().sendBroadcast(intent);
                break;
            }
            case 1010:   // 账号在其他地方登录
                // No AvatarLoader state check: logout runs in any state. MainActivity is then
                // started with NEW_TASK, which a start from the application context needs, and
                // CLEAR_TOP, with the description passed as an extra.
                try {
                    String description = "您的账号在其他设备登录，有问题请与管理员联系。";
                    if(message.has("description")){
                        description = message.getString("description");
                    }
                    AvatarLoader.logout();
                    Intent intent = new Intent(MainApplication.getInstance(), MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setAction("login_on_other_device");
                    intent.putExtra("description", description);
                    MainApplication.getInstance().startActivity(intent);
                } catch (Exception e ) {
                    e.printStackTrace();
                }
                break;
            case 1012:  // 用户申请入班
                try {
                    if(AvatarLoader.isActive()){
                        String description = "您收到新的班级通知。";
                        if(message.has("description")){
                            description = message.getString("description");
                        }
                        // A null callback is passed, so the refresh result is not awaited;
                        // ServerApiManager.loadUserInfo sends the request only when uid > 0, and
                        // the notification is shown either way.
                        ServerApiManager.getInstance().loadUserInfo(null);
                        MessageSyncController.getInstance().showNotification(description);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 1013:  // 同意入班
                try {
                    // Acts when isActive() is true, or when it is false and isReady() is also
                    // false; with isActive false and isReady true nothing happens. Both branches
                    // do the same work.
                    if(AvatarLoader.isActive()){
                        String description = "您已加入班级。";
                        if(message.has("description")){
                            description = message.getString("description");
                        }
                        ServerApiManager.getInstance().loadUserInfo(null);
                        MessageSyncController.getInstance().showNotification(description);
                    } else if (!AvatarLoader.isReady()){
                        String description = "您已加入班级。";
                        if(message.has("description")){
                            description = message.getString("description");
                        }
                        ServerApiManager.getInstance().loadUserInfo(null);
                        MessageSyncController.getInstance().showNotification(description);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1014:  // 拒绝入班
                try {
                    // Same state rule as code 1013, but user info is not reloaded.
                    if(AvatarLoader.isActive()){
                        String description = "您的请求被拒绝，有问题请与管理员联系。";
                        if(message.has("description")){
                            description = message.getString("description");
                        }
                        MessageSyncController.getInstance().showNotification(description);
                    } else if (!AvatarLoader.isReady()){
                        String description = "您的请求被拒绝，有问题请与管理员联系。";
                        if(message.has("description")){
                            description = message.getString("description");
                        }
                        MessageSyncController.getInstance().showNotification(description);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1015:  // 移出班级
                try {
                    // No AvatarLoader state check: the notification and the MESSAGE_KICK_OUT
                    // broadcast go out in any state.
                    String description = "您已被管理员踢出班级。";
                    if(message.has("description")){
                        description = message.getString("description");
                    }
                    MessageSyncController.getInstance().showNotification(description);
                    Intent intent = new Intent();
                    intent.setAction("MESSAGE_KICK_OUT");
                    MainApplication.getInstance().sendBroadcast(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

        super.handleMessage(msg);
    }
}
