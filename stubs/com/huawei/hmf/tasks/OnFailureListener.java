/* Stand-in for HUAWEI HMF tasks (com.huawei.hmf:tasks): the members the IAP stand-in needs; not the real SDK. */
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
