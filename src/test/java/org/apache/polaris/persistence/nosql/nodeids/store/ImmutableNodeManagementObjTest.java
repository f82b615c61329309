/*
 * Checks the immutable NodeManagementObj implementation: builder defaults and null checks,
 * one-attribute copies, copies from builders and states, equality and toString, and JSON writing
 * under both views plus reading with injected values. Every test starts from the shared obj with
 * three parts, createdAtMicros 42 and SPEC.
 */
package org.apache.polaris.persistence.nosql.nodeids.store;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fasterxml.jackson.databind.InjectableValues;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module;
import java.util.Map;
import java.util.Optional;
import org.apache.polaris.ids.api.IdGeneratorSpec;
import org.apache.polaris.persistence.nosql.api.obj.Obj;
import org.junit.jupiter.api.Test;

class ImmutableNodeManagementObjTest {
  /**
   * SPEC and OTHER differ in type, so copies that swap one for the other are easy to tell apart.
   */
  static final IdGeneratorSpec SPEC = new IdGeneratorSpec("snowflake", Map.of("offset", "7"));
  static final IdGeneratorSpec OTHER = new IdGeneratorSpec("other", Map.of());
  /**
   * Jdk8Module writes Optional<IdGeneratorSpec> as its contents, which gives the nested object
   * that writeJson expects.
   */
  static final ObjectMapper MAPPER = new ObjectMapper().registerModule(new Jdk8Module());

  final ImmutableNodeManagementObj obj =
      ImmutableNodeManagementObj.builder()
          .numParts(3)
          .createdAtMicros(42L)
          .idGeneratorSpec(SPEC)
          .build();

  @Test
  void build() {
    // An empty builder still builds, with 1 part and 0 micros, the same as the default methods in
    // Obj, and an empty spec.
    ImmutableNodeManagementObj empty = ImmutableNodeManagementObj.builder().build();
    assertEquals(1, empty.numParts());
    assertEquals(0L, empty.createdAtMicros());
    assertEquals(Optional.empty(), empty.idGeneratorSpec());

    assertEquals(3, obj.numParts());
    assertEquals(42L, obj.createdAtMicros());
    assertEquals(Optional.of(SPEC), obj.idGeneratorSpec());
    // A fresh record with equal components compares equal, so the Optional setter overload gives
    // the same spec as the plain one.
    assertEquals(
        obj.idGeneratorSpec(),
        ImmutableNodeManagementObj.builder()
            .idGeneratorSpec(Optional.of(new IdGeneratorSpec("snowflake", Map.of("offset", "7"))))
            .build()
            .idGeneratorSpec());
    // The cast selects the plain IdGeneratorSpec overload, which rejects null; to leave the spec
    // unset, pass Optional.empty() instead.
    assertThrows(
        NullPointerException.class,
        () -> ImmutableNodeManagementObj.builder().idGeneratorSpec((IdGeneratorSpec) null));
  }

  @Test
  void copyWithOneAttributeChanged() {
    ImmutableNodeManagementObj parts = obj.withNumParts(5);
    assertEquals(5, parts.numParts());
    assertEquals(42L, parts.createdAtMicros());
    assertEquals(Optional.of(SPEC), parts.idGeneratorSpec());
    assertEquals(7L, obj.withCreatedAtMicros(7L).createdAtMicros());
    assertEquals(3, obj.withCreatedAtMicros(7L).numParts());
    assertEquals(Optional.of(OTHER), obj.withIdGeneratorSpec(OTHER).idGeneratorSpec());
    assertEquals(Optional.empty(), obj.withIdGeneratorSpec(Optional.empty()).idGeneratorSpec());
    assertEquals(42L, obj.withIdGeneratorSpec(OTHER).createdAtMicros());
    assertEquals(3, obj.numParts(), "the original stays as it was");

    // A with-call that passes the current value returns the same instance, not a new copy.
    assertSame(obj, obj.withNumParts(3));
    assertSame(obj, obj.withCreatedAtMicros(42L));
    assertSame(obj, obj.withIdGeneratorSpec(SPEC));

    // Calls made through the Obj type still produce copies with the new value.
    Obj asObj = obj;
    assertEquals(9, asObj.withNumParts(9).numParts());
    assertEquals(9L, asObj.withCreatedAtMicros(9L).createdAtMicros());
  }

  @Test
  void copyFromOtherValues() {
    // copyOf hands back an instance that is already immutable as it is.
    assertSame(obj, ImmutableNodeManagementObj.copyOf(obj));
    assertEquals(obj, obj.toBuilder().build());
    assertEquals(42L, obj.toBuilder().build().createdAtMicros());

    // The state lambda supplies only the spec, so numParts and createdAtMicros keep their defaults
    // of 1 and 0.
    ImmutableNodeManagementObj fromState =
        ImmutableNodeManagementObj.builder().from(() -> Optional.of(OTHER)).build();
    assertEquals(Optional.of(OTHER), fromState.idGeneratorSpec());
    assertEquals(1, fromState.numParts());
    assertEquals(0L, fromState.createdAtMicros());

    // clear resets every attribute, so the result equals a freshly built empty object.
    ImmutableNodeManagementObj cleared = obj.toBuilder().clear().build();
    assertEquals(ImmutableNodeManagementObj.builder().build(), cleared);
    assertEquals(1, cleared.numParts());
    assertEquals(0L, cleared.createdAtMicros());
  }

  @Test
  void valueSemantics() {
    // Changing createdAtMicros from 42 to 99 keeps equals and hashCode unchanged, while numParts
    // and the spec do count; toString also omits createdAtMicros.
    ImmutableNodeManagementObj same = obj.withCreatedAtMicros(99L);
    assertEquals(obj, same);
    assertEquals(obj.hashCode(), same.hashCode());
    assertNotEquals(obj, obj.withNumParts(4));
    assertNotEquals(obj, obj.withIdGeneratorSpec(OTHER));

    assertEquals("NodeManagementObj{numParts=3, idGeneratorSpec=" + SPEC + "}", obj.toString());
  }

  @Test
  void writeJson() throws Exception {
    // Comparing trees rather than strings makes the check independent of field order.
    assertEquals(
        MAPPER.readTree(
            "{\"numParts\":3,\"createdAtMicros\":42,"
                + "\"idGeneratorSpec\":{\"type\":\"snowflake\",\"params\":{\"offset\":\"7\"}}}"),
        MAPPER.readTree(MAPPER.writerWithView(Obj.ObjSerializeAll.class).writeValueAsString(obj)));
    // Object is not a subtype of ObjSerializeAll, so the tagged attributes drop out, while the
    // untagged spec is still written.
    assertEquals(
        MAPPER.readTree(
            "{\"idGeneratorSpec\":{\"type\":\"snowflake\",\"params\":{\"offset\":\"7\"}}}"),
        MAPPER.readTree(MAPPER.writerWithView(Object.class).writeValueAsString(obj)));
  }

  @Test
  void readJsonWithInjectedValues() throws Exception {
    String json = MAPPER.writerWithView(Object.class).writeValueAsString(obj);
    // The JSON holds only the spec, so the reader takes 3 and 42 from the injected values.
    NodeManagementObj read =
        MAPPER
            .readerFor(NodeManagementObj.class)
            .with(
                new InjectableValues.Std()
                    .addValue("polaris.persistence.ObjNumParts", 3)
                    .addValue("polaris.persistence.ObjCreatedAt", 42L))
            .readValue(json);
    // equals ignores createdAtMicros, so the next line checks the injected 42 directly.
    assertEquals(obj, read);
    assertEquals(42L, read.createdAtMicros());
  }
}
