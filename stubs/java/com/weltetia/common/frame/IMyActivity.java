// Stand-in (stubs/) for the host app's activity contract: gives models the shared request queue.
package com.weltetia.common.frame;

import com.weltetia.jdsdk.network.toolbox.HttpGroup;

public interface IMyActivity {

    HttpGroup getHttpGroupaAsynPool();
}
