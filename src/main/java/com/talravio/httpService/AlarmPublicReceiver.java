/*
 * Posts one status-bar notification each time this receiver gets any broadcast, without reading
 * the intent's contents. onReceive stores the context in a field and then calls showNotification,
 * which reads that field, so the assignment must stay first. Tapping the notification opens
 * YingPingActivity through a PendingIntent.
 */
package com.talravio.httpService;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.talravio.publicData.StaticData;
import com.talravio.publicjob.R;
import com.talravio.publicjob.YingPingActivity;

import java.util.HashMap;
import java.util.List;

public class AlarmPublicReceiver extends BroadcastReceiver{
	Context context;
	
	private StaticData clocklistdata;
	private List<HashMap<String,String>> clocklist;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		this.context=context;
        showNotification();

	}

    @SuppressWarnings("deprecation")
	private void showNotification(){
           NotificationManager manager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = new Notification(R.drawable.ic_icon, "公共招聘网",
                    System.currentTimeMillis());

            notification.flags |= Notification.FLAG_AUTO_CANCEL;	//点击后自动消失
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
            notification.flags |= Notification.FLAG_NO_CLEAR;  //不会被清除
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;

			notification.defaults = 0;  //闪光用下面自定义的颜色和时长，不用系统默认的

			notification.ledARGB = Color.BLUE;
			
			notification.ledOnMS = 5000;
			
			
			//通知中显示的文本
			CharSequence contentTitle="公共招聘网";
			CharSequence contentText="您有一个应聘面试";
			
			Intent notificationIntent=new Intent(context,YingPingActivity.class);
			
			// Request code 0 and no flags, so repeated calls match and reuse the same
			// PendingIntent for this activity intent.
			PendingIntent contentItent=PendingIntent.getActivity(context, 0, notificationIntent, 0);

            notification.setLatestEventInfo(context, contentTitle, contentText, contentItent);

            // The fixed id 0 makes each broadcast replace the previous notification with that id
            // rather than stack a new one.
            manager.notify(0, notification);
    }
	


}
