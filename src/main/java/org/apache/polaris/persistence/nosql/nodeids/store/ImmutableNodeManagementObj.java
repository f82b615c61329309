package org.apache.polaris.persistence.nosql.nodeids.store;

import com.fasterxml.jackson.annotation.JacksonInject;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonView;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.apache.polaris.ids.api.IdGeneratorSpec;
import org.apache.polaris.persistence.nosql.api.obj.Obj;
import org.apache.polaris.persistence.nosql.nodeids.spi.NodeManagementState;
import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link NodeManagementObj}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableNodeManagementObj.builder()}.
 */
@Generated(from = "NodeManagementObj", generator = "Immutables")
@SuppressWarnings({"all"})
public final class ImmutableNodeManagementObj implements NodeManagementObj {
  private final int numParts;
  private final long createdAtMicros;
  private final IdGeneratorSpec idGeneratorSpec;
  private transient int hashCode;

  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;

  private ImmutableNodeManagementObj(Builder builder) {
    this.idGeneratorSpec = builder.idGeneratorSpec;
    if (builder.numPartsIsSet()) {
      initShim.numParts(builder.numParts);
    }
    if (builder.createdAtMicrosIsSet()) {
      initShim.createdAtMicros(builder.createdAtMicros);
    }
    this.numParts = initShim.numParts();
    this.createdAtMicros = initShim.createdAtMicros();
    this.initShim = null;
  }

  private ImmutableNodeManagementObj(int numParts, long createdAtMicros, IdGeneratorSpec idGeneratorSpec) {
    this.numParts = numParts;
    this.createdAtMicros = createdAtMicros;
    this.idGeneratorSpec = idGeneratorSpec;
    this.initShim = null;
  }

  private transient volatile InitShim initShim = new InitShim();

  @Generated(from = "NodeManagementObj", generator = "Immutables")
  private final class InitShim {
    private byte numPartsBuildStage = STAGE_UNINITIALIZED;
    private int numParts;

    int numParts() {
      if (numPartsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (numPartsBuildStage == STAGE_UNINITIALIZED) {
        numPartsBuildStage = STAGE_INITIALIZING;
        this.numParts = numPartsInitialize();
        numPartsBuildStage = STAGE_INITIALIZED;
      }
      return this.numParts;
    }

    void numParts(int numParts) {
      this.numParts = numParts;
      numPartsBuildStage = STAGE_INITIALIZED;
    }

    private byte createdAtMicrosBuildStage = STAGE_UNINITIALIZED;
    private long createdAtMicros;

    long createdAtMicros() {
      if (createdAtMicrosBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (createdAtMicrosBuildStage == STAGE_UNINITIALIZED) {
        createdAtMicrosBuildStage = STAGE_INITIALIZING;
        this.createdAtMicros = createdAtMicrosInitialize();
        createdAtMicrosBuildStage = STAGE_INITIALIZED;
      }
      return this.createdAtMicros;
    }

    void createdAtMicros(long createdAtMicros) {
      this.createdAtMicros = createdAtMicros;
      createdAtMicrosBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (numPartsBuildStage == STAGE_INITIALIZING) attributes.add("numParts");
      if (createdAtMicrosBuildStage == STAGE_INITIALIZING) attributes.add("createdAtMicros");
      return "Cannot build NodeManagementObj, attribute initializers form cycle " + attributes;
    }
  }

  private int numPartsInitialize() {
    return NodeManagementObj.super.numParts();
  }

  private long createdAtMicrosInitialize() {
    return NodeManagementObj.super.createdAtMicros();
  }

  /**
   * Number of parts of this object.
   */
  @Override
  @JsonProperty
  @JsonView(Obj.ObjSerializeAll.class)
  @JacksonInject("polaris.persistence.ObjNumParts")
  public int numParts() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.numParts()
        : this.numParts;
  }

  /**
   * Instant in time, in microseconds, when this object has been written.
   */
  @Override
  @JsonProperty
  @JsonView(Obj.ObjSerializeAll.class)
  @JsonInclude(value=JsonInclude.Include.NON_DEFAULT)
  @JacksonInject("polaris.persistence.ObjCreatedAt")
  public long createdAtMicros() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.createdAtMicros()
        : this.createdAtMicros;
  }

  /**
   * Specifies the ID generator used to generate {@linkplain org.apache.polaris.ids.api.Id IDs}.
   */
  @Override
  @JsonProperty
  public Optional<IdGeneratorSpec> idGeneratorSpec() {
    return Optional.ofNullable(idGeneratorSpec);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeManagementObj#numParts() numParts} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for numParts
   * @return A modified copy of the {@code this} object
   */
  @Override
  public final ImmutableNodeManagementObj withNumParts(int value) {
    if (this.numParts == value) return this;
    return new ImmutableNodeManagementObj(value, this.createdAtMicros, this.idGeneratorSpec);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeManagementObj#createdAtMicros() createdAtMicros} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for createdAtMicros
   * @return A modified copy of the {@code this} object
   */
  @Override
  public final ImmutableNodeManagementObj withCreatedAtMicros(long value) {
    if (this.createdAtMicros == value) return this;
    return new ImmutableNodeManagementObj(this.numParts, value, this.idGeneratorSpec);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link NodeManagementObj#idGeneratorSpec() idGeneratorSpec} attribute.
   * @param value The value for idGeneratorSpec
   * @return A modified copy of {@code this} object
   */
  public final ImmutableNodeManagementObj withIdGeneratorSpec(IdGeneratorSpec value) {
    IdGeneratorSpec newValue = Objects.requireNonNull(value, "idGeneratorSpec");
    if (this.idGeneratorSpec == newValue) return this;
    return new ImmutableNodeManagementObj(this.numParts, this.createdAtMicros, newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link NodeManagementObj#idGeneratorSpec() idGeneratorSpec} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for idGeneratorSpec
   * @return A modified copy of {@code this} object
   */
  public final ImmutableNodeManagementObj withIdGeneratorSpec(Optional<? extends IdGeneratorSpec> optional) {
    IdGeneratorSpec value = optional.orElse(null);
    if (this.idGeneratorSpec == value) return this;
    return new ImmutableNodeManagementObj(this.numParts, this.createdAtMicros, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableNodeManagementObj} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableNodeManagementObj
        && equalsByValue((ImmutableNodeManagementObj) another);
  }

  private boolean equalsByValue(ImmutableNodeManagementObj another) {
    if (hashCode != 0 && another.hashCode != 0 && hashCode != another.hashCode) return false;
    return numParts == another.numParts
        && Objects.equals(idGeneratorSpec, another.idGeneratorSpec);
  }

  /**
   * Computes a hash code from attributes: {@code numParts}, {@code idGeneratorSpec}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = hashCode;
    if (h == 0) {
      h = computeHashCode();
      hashCode = h;
    }
    return h;
  }

  private int computeHashCode() {
    int h = 5381;
    h += (h << 5) + numParts;
    h += (h << 5) + Objects.hashCode(idGeneratorSpec);
    return h;
  }

  /**
   * Prints the immutable value {@code NodeManagementObj} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("NodeManagementObj")
        .omitNullValues()
        .add("numParts", numParts)
        .add("idGeneratorSpec", idGeneratorSpec)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use, this class is considered an implementation-detail
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "NodeManagementObj", generator = "Immutables")
  static final class Json implements NodeManagementObj {
    @JsonIgnore int _numParts;
    @JsonIgnore boolean numPartsIsSet;
    @JsonIgnore long _createdAtMicros;
    @JsonIgnore boolean createdAtMicrosIsSet;
    @JsonIgnore Optional<IdGeneratorSpec> _idGeneratorSpec = Optional.empty();

    @JsonProperty
    @JsonView(Obj.ObjSerializeAll.class)
    @JacksonInject("polaris.persistence.ObjNumParts")
    public void setNumParts(int numParts) {
      this._numParts = numParts;
      numPartsIsSet = true;
    }

    @JsonProperty
    @JsonView(Obj.ObjSerializeAll.class)
    @JsonInclude(value=JsonInclude.Include.NON_DEFAULT)
    @JacksonInject("polaris.persistence.ObjCreatedAt")
    public void setCreatedAtMicros(long createdAtMicros) {
      this._createdAtMicros = createdAtMicros;
      createdAtMicrosIsSet = true;
    }

    @JsonProperty
    public void setIdGeneratorSpec(Optional<IdGeneratorSpec> idGeneratorSpec) {
      this._idGeneratorSpec = idGeneratorSpec;
    }

    @Override
    public Obj withCreatedAtMicros(long value) {
      throw new UnsupportedOperationException();
    }

    @Override
    public Obj withNumParts(int value) {
      throw new UnsupportedOperationException();
    }

    @Override public int numParts() { throw new UnsupportedOperationException(); }
    @Override public long createdAtMicros() { throw new UnsupportedOperationException(); }
    @Override public Optional<IdGeneratorSpec> idGeneratorSpec() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable instance of NodeManagementObj
   * @deprecated Do not use, this method is considered an implementation-detail
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableNodeManagementObj fromJson(Json json) {
    Builder builder = ImmutableNodeManagementObj.builder();
    if (json.numPartsIsSet) {
      builder.numParts(json._numParts);
    }
    if (json.createdAtMicrosIsSet) {
      builder.createdAtMicros(json._createdAtMicros);
    }
    if (json._idGeneratorSpec != null) {
      builder.idGeneratorSpec(json._idGeneratorSpec);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link NodeManagementObj} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable NodeManagementObj instance
   */
  public static ImmutableNodeManagementObj copyOf(NodeManagementObj instance) {
    if (instance instanceof ImmutableNodeManagementObj) {
      return (ImmutableNodeManagementObj) instance;
    }
    return ImmutableNodeManagementObj.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder initialized with the attribute values of this instance.
   * @return A new builder filled from {@code this}
   */
  public Builder toBuilder() {
    return ImmutableNodeManagementObj.builder().from(this);
  }

  /**
   * Creates a builder for {@link ImmutableNodeManagementObj ImmutableNodeManagementObj}.
   * <pre>
   * ImmutableNodeManagementObj.builder()
   *    .numParts(int) // optional {@link NodeManagementObj#numParts() numParts}
   *    .createdAtMicros(long) // optional {@link NodeManagementObj#createdAtMicros() createdAtMicros}
   *    .idGeneratorSpec(org.apache.polaris.ids.api.IdGeneratorSpec) // optional {@link NodeManagementObj#idGeneratorSpec() idGeneratorSpec}
   *    .build();
   * </pre>
   * @return A new ImmutableNodeManagementObj builder
   */
  public static ImmutableNodeManagementObj.Builder builder() {
    return new ImmutableNodeManagementObj.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableNodeManagementObj ImmutableNodeManagementObj}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "NodeManagementObj", generator = "Immutables")
  @SuppressWarnings({"all"})
  public static final class Builder {
    private static final long OPT_BIT_NUM_PARTS = 0x1L;
    private static final long OPT_BIT_CREATED_AT_MICROS = 0x2L;
    private long optBits;

    private int numParts;
    private long createdAtMicros;
    private IdGeneratorSpec idGeneratorSpec;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code org.apache.polaris.persistence.nosql.nodeids.spi.NodeManagementState} instance, regardless of their declared types.
     *
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(NodeManagementState instance) {
      Objects.requireNonNull(instance, "instance");
      mergeInternal(instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code org.apache.polaris.persistence.nosql.nodeids.store.NodeManagementObj} instance, regardless of their declared types.
     *
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(NodeManagementObj instance) {
      Objects.requireNonNull(instance, "instance");
      mergeInternal(instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code org.apache.polaris.persistence.nosql.api.obj.Obj} instance, regardless of their declared types.
     *
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(Obj instance) {
      Objects.requireNonNull(instance, "instance");
      mergeInternal(instance);
      return this;
    }

    private void mergeInternal(Object object) {
      long bits = 0;

      if (object instanceof NodeManagementState) {
        NodeManagementState instance = (NodeManagementState) object;
        if ((bits & 0x1L) == 0) {
          Optional<IdGeneratorSpec> idGeneratorSpecOptional = instance.idGeneratorSpec();
          if (idGeneratorSpecOptional.isPresent()) {
            idGeneratorSpec(idGeneratorSpecOptional);
          }
          bits |= 0x1L;
        }
      }

      if (object instanceof NodeManagementObj) {
        NodeManagementObj instance = (NodeManagementObj) object;
        if ((bits & 0x1L) == 0) {
          Optional<IdGeneratorSpec> idGeneratorSpecOptional = instance.idGeneratorSpec();
          if (idGeneratorSpecOptional.isPresent()) {
            idGeneratorSpec(idGeneratorSpecOptional);
          }
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          numParts(instance.numParts());
          bits |= 0x2L;
        }
        if ((bits & 0x4L) == 0) {
          createdAtMicros(instance.createdAtMicros());
          bits |= 0x4L;
        }
      }

      if (object instanceof Obj) {
        Obj instance = (Obj) object;
        if ((bits & 0x2L) == 0) {
          numParts(instance.numParts());
          bits |= 0x2L;
        }
        if ((bits & 0x4L) == 0) {
          createdAtMicros(instance.createdAtMicros());
          bits |= 0x4L;
        }
      }
    }

    /**
     * Initializes the value for the {@link NodeManagementObj#numParts() numParts} attribute.
     * @param numParts The value for numParts 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty
    @JsonView(Obj.ObjSerializeAll.class)
    @JacksonInject("polaris.persistence.ObjNumParts")
    @CanIgnoreReturnValue 
    public final Builder numParts(int numParts) {
      this.numParts = numParts;
      optBits |= OPT_BIT_NUM_PARTS;
      return this;
    }

    /**
     * Initializes the value for the {@link NodeManagementObj#createdAtMicros() createdAtMicros} attribute.
     * @param createdAtMicros The value for createdAtMicros 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty
    @JsonView(Obj.ObjSerializeAll.class)
    @JsonInclude(value=JsonInclude.Include.NON_DEFAULT)
    @JacksonInject("polaris.persistence.ObjCreatedAt")
    @CanIgnoreReturnValue 
    public final Builder createdAtMicros(long createdAtMicros) {
      this.createdAtMicros = createdAtMicros;
      optBits |= OPT_BIT_CREATED_AT_MICROS;
      return this;
    }

    /**
     * Initializes the optional value {@link NodeManagementObj#idGeneratorSpec() idGeneratorSpec} to idGeneratorSpec.
     * @param idGeneratorSpec The value for idGeneratorSpec
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder idGeneratorSpec(IdGeneratorSpec idGeneratorSpec) {
      this.idGeneratorSpec = Objects.requireNonNull(idGeneratorSpec, "idGeneratorSpec");
      return this;
    }

    /**
     * Initializes the optional value {@link NodeManagementObj#idGeneratorSpec() idGeneratorSpec} to idGeneratorSpec.
     * @param idGeneratorSpec The value for idGeneratorSpec
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty
    @CanIgnoreReturnValue 
    public final Builder idGeneratorSpec(Optional<? extends IdGeneratorSpec> idGeneratorSpec) {
      this.idGeneratorSpec = idGeneratorSpec.orElse(null);
      return this;
    }

    /**
     * Clears the value of this {@code Builder}, of which the built instance of {@code NodeManagementObj} will not include
     * any defined optional attributes and uses default initializations for attributes with defaults.
     * If you want to reuse a {@code NodeManagementObj} builder, you should clear it before building each particular instance:
     * <pre>
     * builder
     *    .clear()
     *    .from(nodeManagement1)
     *    .build();
     * 
     * builder
     *    .clear()
     *    .from(nodeManagement2)
     *    .build();
     * 
     * </pre>
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public Builder clear() {
      optBits = 0;
      numParts = 0;
      createdAtMicros = 0L;
      idGeneratorSpec = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableNodeManagementObj ImmutableNodeManagementObj}.
     * @return An immutable instance of NodeManagementObj
     */
    public ImmutableNodeManagementObj build() {
      return new ImmutableNodeManagementObj(this);
    }

    private boolean numPartsIsSet() {
      return (optBits & OPT_BIT_NUM_PARTS) != 0;
    }

    private boolean createdAtMicrosIsSet() {
      return (optBits & OPT_BIT_CREATED_AT_MICROS) != 0;
    }
  }
}
