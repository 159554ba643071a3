/*
 * Stores the activity and calls its getHttpGroupaAsynPool once, discarding the returned value.
 */
package app.address.api;

import com.weltetia.common.frame.IMyActivity;

/**
 * 地址activity数据获取类
 */
public class AddressActivityModel {

    private IMyActivity activity;

    public AddressActivityModel(IMyActivity activity){
        this.activity = activity;
        activity.getHttpGroupaAsynPool();
    }

}
