package app.address.callback;

/**
 * 收货地址模块的回调结果。
 *
 */
public interface AddressCallbackMarker {
}
