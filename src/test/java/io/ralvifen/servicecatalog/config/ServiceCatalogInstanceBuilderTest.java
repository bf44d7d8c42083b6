/*
 * Exercises the instance builder end to end: scalar defaults, every list operation on parameters,
 * nested builders that commit only on and(), copying, equality, visitors, index rules and error
 * messages. Most tests read results back through pairs, whose ordered key=value strings make
 * position part of each assertion.
 */
package io.ralvifen.servicecatalog.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.fabric8.kubernetes.api.builder.TypedVisitor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class ServiceCatalogInstanceBuilderTest {
  /**
   * Joins each key and value with '=' in array order; a null key or value prints as null.
   */
  private static List<String> pairs(Parameter[] parameters) {
    List<String> result = new ArrayList<>();
    for (Parameter parameter : parameters) {
      result.add(parameter.getKey() + "=" + parameter.getValue());
    }
    return result;
  }

  private static List<String> pairs(ServiceCatalogInstanceBuilder builder) {
    return pairs(builder.buildParameters());
  }

  @Test
  void scalarFieldsAreCarriedIntoTheBuiltInstance() {
    ServiceCatalogInstanceBuilder builder = new ServiceCatalogInstanceBuilder();
    // A fresh builder has no name and no plan, yet reports a binding secret equal to the empty
    // string.
    assertNull(builder.getName());
    assertFalse(builder.hasServicePlan());
    assertTrue(builder.hasBindingSecret());
    assertEquals("", builder.getBindingSecret());

    ServiceCatalogInstance instance = builder.withName("db").withNewServiceClass(new StringBuilder("postgres"))
        .withServicePlan("small").withNewBindingSecret("db-secret").build();

    assertEquals("db", instance.getName());
    assertEquals("postgres", instance.getServiceClass());
    assertEquals("small", instance.getServicePlan());
    assertEquals("db-secret", instance.getBindingSecret());
    // The rejected null leaves the earlier name in place, as the next line checks.
    assertThrows(NullPointerException.class, () -> builder.withNewName((String) null));
    assertEquals("db", builder.getName());
  }

  @Test
  void parameterListIsWrittenAndRead() {
    // Trace: [a] becomes [a,c] after the add, then [a,b,c] after the insert at index 1. Appending
    // d and e and replacing index 4 gives e=50, and f is added. Dropping d and f, then every key
    // a, leaves [b,c,e=50]. Removal matches by key and value, since each argument is a new
    // Parameter object.
    ServiceCatalogInstanceBuilder builder = new ServiceCatalogInstanceBuilder()
        .withParameters(new Parameter("a", "1"))
        .addToParameters(new Parameter("c", "3"))
        .addToParameters(1, new Parameter("b", "2"))
        .addAllToParameters(Arrays.asList(new Parameter("d", "4"), new Parameter("e", "5")))
        .setToParameters(4, new Parameter("e", "50"))
        .addNewParameter("f", "6")
        .removeFromParameters(new Parameter("d", "4"))
        .removeAllFromParameters(Arrays.asList(new Parameter("f", "6")))
        .removeMatchingFromParameters(p -> p.getKey().equals("a"));

    assertTrue(builder.hasParameters());
    assertEquals(Arrays.asList("b=2", "c=3", "e=50"), pairs(builder));
    assertEquals(pairs(builder.buildParameters()), pairs(builder.getParameters()));
    // Index 1 of [b,c,e] is c, while first and last give b and e.
    assertEquals("c", builder.buildParameter(1).getKey());
    assertEquals("b", builder.buildFirstParameter().getKey());
    assertEquals("e", builder.buildLastParameter().getKey());
    assertEquals("3", builder.buildMatchingParameter(p -> p.getKey().equals("c")).getValue());
    assertTrue(builder.hasMatchingParameter(p -> p.getValue().equals("50")));
    assertEquals(Arrays.asList("b=2", "c=3", "e=50"), pairs(builder.build().getParameters()));
  }

  @Test
  void nestedParameterBuilderStoresOnAnd() {
    // After the chain the list is [a=1, b=20, c=30]. addNewParameterLike copies b=2 and then
    // overrides its value, endParameter closes it like and(), and setNewParameterLike replaces
    // index 2.
    ServiceCatalogInstanceBuilder builder = new ServiceCatalogInstanceBuilder()
        .addNewParameter().withKey("a").withValue("1").and()
        .addNewParameterLike(new Parameter("b", "2")).withValue("20").endParameter()
        .addNewParameter("c", "3")
        .setNewParameterLike(2, new Parameter("c", "30")).and();

    // Edits on a nested builder stay pending: the list still shows 1 until and() writes 10 back
    // into slot 0.
    ServiceCatalogInstanceFluent.ParametersNested<ServiceCatalogInstanceBuilder> pending = builder.editParameter(0).withValue("10");
    assertEquals("1", builder.buildParameter(0).getValue());
    pending.and();

    // Each edit keeps its slot, so the order stays first, b, last.
    builder.editFirstParameter().withKey("first").and()
        .editLastParameter().withKey("last").and()
        .editMatchingParameter(p -> p.getKey().equals("b")).withValue("200").and();

    assertEquals(Arrays.asList("first=10", "b=200", "last=30"), pairs(builder.build().getParameters()));
  }

  @Test
  void copyHoldsTheInstanceAndLeavesItUnchanged() {
    ServiceCatalogInstance instance = new ServiceCatalogInstance("db", "postgres", "small",
        new Parameter[]{new Parameter("a", "1")}, "secret");

    // The copy constructor must equal a builder filled by hand with the same fields and parameter.
    ServiceCatalogInstanceBuilder builder = new ServiceCatalogInstanceBuilder(instance);
    assertEquals(new ServiceCatalogInstanceBuilder().withName("db").withServiceClass("postgres")
        .withServicePlan("small").addNewParameter("a", "1").withBindingSecret("secret"), builder);

    // Editing and growing the copy leaves the instance's array at a=1, so the builder holds its
    // own parameter list.
    builder.editParameter(0).withValue("2").and().addNewParameter("b", "3");
    assertEquals(Arrays.asList("a=1"), pairs(instance.getParameters()));
  }

  @Test
  void buildersWithTheSameValuesInTheSameOrderAreEqual() {
    // The second b is added through a nested builder; equality still holds, because only values
    // and their order count.
    ServiceCatalogInstanceBuilder one = new ServiceCatalogInstanceBuilder().withName("db")
        .addNewParameter("a", "1").addNewParameter("b", "2");
    ServiceCatalogInstanceBuilder two = new ServiceCatalogInstanceBuilder().withName("db")
        .addNewParameter("a", "1").addNewParameter().withKey("b").withValue("2").and();

    assertEquals(one, two);
    assertEquals(one.hashCode(), two.hashCode());
    // The same entries in another order are not equal, and a differing binding secret alone also
    // breaks equality.
    assertNotEquals(one, new ServiceCatalogInstanceBuilder().withName("db")
        .addNewParameter("b", "2").addNewParameter("a", "1"));
    assertNotEquals(one, two.withBindingSecret("other"));
  }

  @Test
  void visitorReachesEachHeldParameter() {
    List<String> seen = new ArrayList<>();
    // The visitor records keys and upper-cases values in place, and those changes reach the later
    // build.
    TypedVisitor<ParameterBuilder> upper = new TypedVisitor<ParameterBuilder>() {
      public void visit(ParameterBuilder parameter) {
        seen.add(parameter.getKey());
        parameter.withValue(parameter.getValue().toUpperCase());
      }
    };

    ServiceCatalogInstanceBuilder builder = new ServiceCatalogInstanceBuilder()
        .addNewParameter("a", "x").addNewParameter("b", "y").addNewParameter("c", "z")
        .removeFromParameters(new Parameter("b", "y"));
    builder.accept(upper);

    // Only current entries are visited, in list order, so the removed b is skipped.
    assertEquals(Arrays.asList("a", "c"), seen);
    assertEquals(Arrays.asList("a=X", "c=Z"), pairs(builder.build().getParameters()));
  }

  @Test
  void indexRulesOfAddAndSet() {
    // Starting from [a]: add at -1 appends b, set at -1 appends c, and set at 7, beyond size 3,
    // appends d.
    ServiceCatalogInstanceBuilder builder = new ServiceCatalogInstanceBuilder()
        .addNewParameter("a", "1")
        .addToParameters(-1, new Parameter("b", "2"))
        .setToParameters(-1, new Parameter("c", "3"))
        .setToParameters(7, new Parameter("d", "4"));

    assertEquals(Arrays.asList("a=1", "b=2", "c=3", "d=4"), pairs(builder));
    // add at index 9 on a list of size 4 throws, unlike set.
    assertThrows(IndexOutOfBoundsException.class, () -> builder.addToParameters(9, new Parameter("e", "5")));
  }

  @Test
  void removeTakesTheFirstEqualEntryAndNoMatchGivesNull() {
    // From [a1,b2,a1], a=1 removes only the first copy. b=3 and (null,2) equal nothing, since both
    // key and value must match.
    ServiceCatalogInstanceBuilder builder = new ServiceCatalogInstanceBuilder()
        .addNewParameter("a", "1").addNewParameter("b", "2").addNewParameter("a", "1")
        .removeFromParameters(new Parameter("a", "1"), new Parameter("b", "3"), new Parameter(null, "2"));

    assertEquals(Arrays.asList("b=2", "a=1"), pairs(builder));
    assertNull(builder.buildMatchingParameter(p -> p.getKey().equals("z")));
    assertFalse(builder.hasMatchingParameter(p -> p.getKey().equals("z")));
    assertFalse(builder.removeMatchingFromParameters(p -> true).hasParameters());
    // An emptied list still builds to a zero-length array, not null.
    assertEquals(0, builder.buildParameters().length);
  }

  @Test
  void editFailsWithItsMessage() {
    // Each edit entry point fails with a RuntimeException whose message names the case. The cases
    // are an empty list for first and last, index 1 on a one-entry list, and a predicate that
    // matches nothing.
    ServiceCatalogInstanceBuilder empty = new ServiceCatalogInstanceBuilder();
    assertEquals("Can't edit first parameters. The list is empty.",
        assertThrows(RuntimeException.class, empty::editFirstParameter).getMessage());
    assertEquals("Can't edit last parameters. The list is empty.",
        assertThrows(RuntimeException.class, empty::editLastParameter).getMessage());

    ServiceCatalogInstanceBuilder one = new ServiceCatalogInstanceBuilder().addNewParameter("a", "1");
    assertEquals("Can't edit parameters. Index exceeds size.",
        assertThrows(RuntimeException.class, () -> one.editParameter(1)).getMessage());
    assertEquals("Can't edit matching parameters. No match found.",
        assertThrows(RuntimeException.class, () -> one.editMatchingParameter(p -> false)).getMessage());
  }

  @Test
  void visitorFollowsReplacedAndEditedParameters() {
    List<String> seen = new ArrayList<>();
    TypedVisitor<ParameterBuilder> collect = new TypedVisitor<ParameterBuilder>() {
      public void visit(ParameterBuilder parameter) {
        seen.add(parameter.getKey() + "=" + parameter.getValue());
      }
    };

    // withParameters replaces old=0 entirely, then index 1 is edited to 20 before the visit.
    ServiceCatalogInstanceBuilder builder = new ServiceCatalogInstanceBuilder()
        .addNewParameter("old", "0")
        .withParameters(new Parameter("a", "1"), new Parameter("b", "2"))
        .editParameter(1).withValue("20").and();
    builder.accept(collect);

    // The visitor sees only the replacement entries, including the committed edit.
    assertEquals(Arrays.asList("a=1", "b=20"), seen);
  }
}
