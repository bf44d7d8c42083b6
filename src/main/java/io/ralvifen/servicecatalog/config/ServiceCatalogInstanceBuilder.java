/*
 * Final step of the instance fluent. build gathers the current name, class, plan, secret and built
 * parameters into a new instance, and the copy constructor seeds all of these from an existing
 * instance.
 */
package io.ralvifen.servicecatalog.config;

import io.fabric8.kubernetes.api.builder.VisitableBuilder;

public class ServiceCatalogInstanceBuilder extends ServiceCatalogInstanceFluentImpl<ServiceCatalogInstanceBuilder> implements VisitableBuilder<ServiceCatalogInstance, ServiceCatalogInstanceBuilder> {
  public ServiceCatalogInstanceBuilder() {
  }

  public ServiceCatalogInstanceBuilder(ServiceCatalogInstance instance) {
    super(instance);
  }

  public ServiceCatalogInstance build() {
    return new ServiceCatalogInstance(this.getName(), this.getServiceClass(), this.getServicePlan(), this.buildParameters(), this.getBindingSecret());
  }
}
