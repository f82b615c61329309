/*
 * Builds a node-management object around an ID-generator spec and prints it, the builder defaults,
 * a copy with four parts and a copy built from a state lambda. It then writes the object to JSON
 * with and without the ObjSerializeAll view and reads the shorter JSON back. While reading,
 * numParts and createdAtMicros come from injected values keyed by the names that Obj declares.
 */
import com.fasterxml.jackson.databind.InjectableValues;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module;
import java.util.Map;
import org.apache.polaris.ids.api.IdGeneratorSpec;
import org.apache.polaris.persistence.nosql.api.obj.Obj;
import org.apache.polaris.persistence.nosql.nodeids.spi.NodeManagementState;
import org.apache.polaris.persistence.nosql.nodeids.store.ImmutableNodeManagementObj;
import org.apache.polaris.persistence.nosql.nodeids.store.NodeManagementObj;

/** Uses the library as a caller would; run with Java's source launcher, see README.md. */
public class NodeManagementObjExample {
  public static void main(String[] args) throws Exception {
    IdGeneratorSpec spec =
        new IdGeneratorSpec("snowflake", Map.of("offset", "1700000000000", "nodeBits", "10"));
    ImmutableNodeManagementObj obj =
        ImmutableNodeManagementObj.builder().idGeneratorSpec(spec).createdAtMicros(42L).build();
    System.out.println("built:         " + obj);
    System.out.println("defaults:      " + ImmutableNodeManagementObj.builder().build());

    System.out.println("numParts 4:    " + obj.withNumParts(4));
    // NodeManagementState has one abstract method, so a lambda can act as the state, and the
    // builder's from copies only its idGeneratorSpec.
    NodeManagementState state = () -> obj.idGeneratorSpec();
    System.out.println("from state:    " + ImmutableNodeManagementObj.builder().from(state).build());

    ObjectMapper mapper = new ObjectMapper().registerModule(new Jdk8Module());
    String all = mapper.writerWithView(Obj.ObjSerializeAll.class).writeValueAsString(obj);
    // The Object.class view leaves out numParts and createdAtMicros because both are tagged with
    // the ObjSerializeAll view, so only idGeneratorSpec is written.
    String json = mapper.writerWithView(Object.class).writeValueAsString(obj);
    System.out.println("JSON, all:     " + all);
    System.out.println("JSON:          " + json);

    // @JsonDeserialize on NodeManagementObj maps the interface to ImmutableNodeManagementObj, and
    // the injectable keys must match the @JacksonInject names in Obj.
    NodeManagementObj read =
        mapper
            .readerFor(NodeManagementObj.class)
            .with(
                new InjectableValues.Std()
                    .addValue("polaris.persistence.ObjNumParts", obj.numParts())
                    .addValue("polaris.persistence.ObjCreatedAt", obj.createdAtMicros()))
            .readValue(json);
    System.out.println("read back:     " + read + ", createdAtMicros=" + read.createdAtMicros());
    System.out.println("equals built:  " + obj.equals(read));
  }
}
