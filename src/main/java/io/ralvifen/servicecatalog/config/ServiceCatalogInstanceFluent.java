/*
 * Declares the chainable builder contract for a service catalog instance description: four string
 * properties (name, service class, service plan, binding secret) and an ordered list of Parameter
 * values. Each setter returns the type parameter A, the concrete fluent type, so calls chain
 * without casts. Parameters can be set as a whole, added, removed, or picked by position or by a
 * predicate over their builders. Editing goes through a ParametersNested object that hands control
 * back to this fluent when it is closed.
 */
package io.ralvifen.servicecatalog.config;

import io.fabric8.kubernetes.api.builder.Fluent;
import io.fabric8.kubernetes.api.builder.Nested;

import java.util.Collection;
import java.util.function.Predicate;

/**
 * A is bound to its own subtype so that methods reached through Fluent can also return the
 * concrete fluent.
 */
public interface ServiceCatalogInstanceFluent<A extends ServiceCatalogInstanceFluent<A>> extends Fluent<A> {
  public String getName();

  public A withName(String name);

  public Boolean hasName();

  /**
   * In ServiceCatalogInstanceFluentImpl the withNew variants take a String, StringBuilder or
   * StringBuffer and store a new String copied from it.
   */
  public A withNewName(String name);

  public A withNewName(StringBuilder name);

  public A withNewName(StringBuffer name);

  public String getServiceClass();

  public A withServiceClass(String serviceClass);

  public Boolean hasServiceClass();

  public A withNewServiceClass(String serviceClass);

  public A withNewServiceClass(StringBuilder serviceClass);

  public A withNewServiceClass(StringBuffer serviceClass);

  public String getServicePlan();

  public A withServicePlan(String servicePlan);

  public Boolean hasServicePlan();

  public A withNewServicePlan(String servicePlan);

  public A withNewServicePlan(StringBuilder servicePlan);

  public A withNewServicePlan(StringBuffer servicePlan);

  public A withParameters(Parameter... parameters);

  /**
   * In ServiceCatalogInstanceFluentImpl this returns the same built array as buildParameters.
   */
  @Deprecated
  public Parameter[] getParameters();

  public Parameter[] buildParameters();

  public Parameter buildParameter(int index);

  public Parameter buildFirstParameter();

  public Parameter buildLastParameter();

  /**
   * Predicates here see each ParameterBuilder, not the built Parameter, and only the first match
   * in list order counts.
   */
  public Parameter buildMatchingParameter(Predicate<ParameterBuilder> predicate);

  public Boolean hasMatchingParameter(Predicate<ParameterBuilder> predicate);

  public A addToParameters(int index, Parameter item);

  public A setToParameters(int index, Parameter item);

  public A addToParameters(Parameter... items);

  public A addAllToParameters(Collection<Parameter> items);

  public A removeFromParameters(Parameter... items);

  public A removeAllFromParameters(Collection<Parameter> items);

  public A removeMatchingFromParameters(Predicate<ParameterBuilder> predicate);

  public Boolean hasParameters();

  public A addNewParameter(String key, String value);

  /**
   * These return a nested editor, and the list changes only when its and() or endParameter() is
   * called.
   */
  public ParametersNested<A> addNewParameter();

  public ParametersNested<A> addNewParameterLike(Parameter item);

  public ParametersNested<A> setNewParameterLike(int index, Parameter item);

  public ParametersNested<A> editParameter(int index);

  public ParametersNested<A> editFirstParameter();

  public ParametersNested<A> editLastParameter();

  public ParametersNested<A> editMatchingParameter(Predicate<ParameterBuilder> predicate);

  public String getBindingSecret();

  public A withBindingSecret(String bindingSecret);

  public Boolean hasBindingSecret();

  public A withNewBindingSecret(String bindingSecret);

  public A withNewBindingSecret(StringBuilder bindingSecret);

  public A withNewBindingSecret(StringBuffer bindingSecret);

  /**
   * Parameter setters on the nested editor return the editor itself, while and() and
   * endParameter() hand back the enclosing fluent of type N.
   */
  public interface ParametersNested<N> extends Nested<N>, ParameterFluent<ParametersNested<N>> {
    public N and();

    public N endParameter();
  }
}
