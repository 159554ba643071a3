package app.address.callback;

/**
 * 收货地址模块的回调tag。
 *
 */
public interface AddressCallbackTag {
}
