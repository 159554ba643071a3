package app.address.callback;

import com.weltetia.common.entity.settlement.CoordinateToRegion;
import com.weltetia.jdsdk.network.toolbox.HttpError;

/**
 * Result of turning a coordinate into a region. Failure can arrive either as success false or
 * through onError.
 */
public interface CoordinateCallback {
    /**
     * 坐标位置的回调
     * @param success
     * @param toRegion
     */
    void onRegionResult(boolean success, CoordinateToRegion toRegion);

    /**
     * 报错处理
     * @param error
     */
    void onError(HttpError error);

}
