// Stand-in for the host's source annotation declaring a property (read by its code generator).
package javax.baja.nre.annotations;

import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@Repeatable(NiagaraProperty.List.class)
public @interface NiagaraProperty
{
  String name();
  String type();
  String defaultValue();
  int flags() default 0;

  @Retention(RetentionPolicy.SOURCE)
  @interface List
  {
    NiagaraProperty[] value();
  }
}
