/*
 * Plain value holder for a built instance. The constructor stores its five arguments as given, and
 * the getters hand them back unchanged.
 */
package io.ralvifen.servicecatalog.config;

/**
 * A service catalog instance, as ServiceCatalogInstanceBuilder builds it.
 */
public class ServiceCatalogInstance {
  private final String name;
  private final String serviceClass;
  private final String servicePlan;
  private final Parameter[] parameters;
  private final String bindingSecret;

  /**
   * No argument is checked, so nulls pass straight through to the getters.
   */
  public ServiceCatalogInstance(String name, String serviceClass, String servicePlan, Parameter[] parameters, String bindingSecret) {
    this.name = name;
    this.serviceClass = serviceClass;
    this.servicePlan = servicePlan;
    // The array is stored as passed, so getParameters returns this same array object.
    this.parameters = parameters;
    this.bindingSecret = bindingSecret;
  }

  public String getName() {
    return this.name;
  }

  public String getServiceClass() {
    return this.serviceClass;
  }

  public String getServicePlan() {
    return this.servicePlan;
  }

  public Parameter[] getParameters() {
    return this.parameters;
  }

  public String getBindingSecret() {
    return this.bindingSecret;
  }
}
