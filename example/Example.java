/*
 * Builds one service catalog instance through the fluent builder and prints each field and every
 * parameter. The builder mixes direct setters, a nested parameter builder closed by and() and an
 * in-place edit of an existing parameter.
 */
import io.ralvifen.servicecatalog.config.Parameter;
import io.ralvifen.servicecatalog.config.ServiceCatalogInstance;
import io.ralvifen.servicecatalog.config.ServiceCatalogInstanceBuilder;

public class Example {
  public static void main(String[] args) {
    // Parameters keep insertion order, and the later edit changes the value of version in its own
    // slot. So the loop prints version=16 before storage=10Gi.
    ServiceCatalogInstance instance = new ServiceCatalogInstanceBuilder()
        .withName("orders-db")
        .withServiceClass("postgresql")
        .withServicePlan("small")
        .addNewParameter("version", "15")
        .addNewParameter().withKey("storage").withValue("10Gi").and()
        .editMatchingParameter(p -> p.getKey().equals("version")).withValue("16").and()
        .withBindingSecret("orders-db-credentials")
        .build();

    System.out.println("name:           " + instance.getName());
    System.out.println("service class:  " + instance.getServiceClass());
    System.out.println("service plan:   " + instance.getServicePlan());
    for (Parameter parameter : instance.getParameters()) {
      System.out.println("parameter:      " + parameter.getKey() + "=" + parameter.getValue());
    }
    System.out.println("binding secret: " + instance.getBindingSecret());
  }
}
