package app.address.callback;

import com.weltetia.common.entity.settlement.AllAddressByPin;
import com.weltetia.common.entity.settlement.DeleteAddress;

/**
 * Callbacks for the address list, its status and deletes. Implementations may leave any method
 * empty when a request never triggers it.
 */
public interface AddressListCallback {
    /**
     * 加载地址首页状态回调
     * @param status
     */
    void onStatusChanged(int status);

    /**
     * 结果返回的地址列表
     * @param type
     * @param result
     */
    void onPinResult(int type, AllAddressByPin result);

    /**
     * 删除之后返回的结果
     * @param type
     * @param result
     */
    void onDeleteResult(int type, DeleteAddress result);

    /**
     * 队列被取消
     */
    void onQueueCancelled();
}
