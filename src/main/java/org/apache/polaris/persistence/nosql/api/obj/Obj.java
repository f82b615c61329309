package org.apache.polaris.persistence.nosql.api.obj;

import com.fasterxml.jackson.annotation.JacksonInject;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonView;

/**
 * An object that the store writes. {@link #numParts()} and {@link #createdAtMicros()} are written
 * to JSON only under the {@link ObjSerializeAll} view; otherwise the reader injects them.
 */
public interface Obj {
  /**
   * Number of parts of this object.
   */
  @JsonView(ObjSerializeAll.class)
  @JacksonInject("polaris.persistence.ObjNumParts")
  default int numParts() {
    return 1;
  }

  /**
   * Instant in time, in microseconds, when this object has been written.
   */
  @JsonView(ObjSerializeAll.class)
  @JsonInclude(value = JsonInclude.Include.NON_DEFAULT)
  @JacksonInject("polaris.persistence.ObjCreatedAt")
  default long createdAtMicros() {
    return 0L;
  }

  Obj withCreatedAtMicros(long createdAtMicros);

  Obj withNumParts(int numParts);

  /** JSON view that includes the attributes the reader otherwise injects. */
  final class ObjSerializeAll {
    private ObjSerializeAll() {}
  }
}
