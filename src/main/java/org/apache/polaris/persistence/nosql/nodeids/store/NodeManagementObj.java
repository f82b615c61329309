package org.apache.polaris.persistence.nosql.nodeids.store;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import org.apache.polaris.persistence.nosql.api.obj.Obj;
import org.apache.polaris.persistence.nosql.nodeids.spi.NodeManagementState;

/** The node-management state as an object that the store writes. */
@JsonDeserialize(as = ImmutableNodeManagementObj.class)
public interface NodeManagementObj extends Obj, NodeManagementState {}
