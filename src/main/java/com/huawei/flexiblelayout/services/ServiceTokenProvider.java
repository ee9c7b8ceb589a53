/*
 * Exposes a single accessor for an object's service token PathNode.
 */
package com.huawei.flexiblelayout.services;

import unnamed.PathNode;

public interface ServiceTokenProvider {

    PathNode getServiceToken();

}
