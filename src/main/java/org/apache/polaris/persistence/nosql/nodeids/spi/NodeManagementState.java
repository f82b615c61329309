package org.apache.polaris.persistence.nosql.nodeids.spi;

import java.util.Optional;
import org.apache.polaris.ids.api.IdGeneratorSpec;

/** The state that the node-ID store keeps for node management. */
public interface NodeManagementState {
  /**
   * Specifies the ID generator used to generate {@linkplain org.apache.polaris.ids.api.Id IDs}.
   */
  Optional<IdGeneratorSpec> idGeneratorSpec();
}
