/*
 * Serializable user contract extending IUsuarioExterno. It adds string collections of departments
 * and cost or responsibility centers, a change-password flag, and mutable blocking state: two
 * boolean flags and a start and end date, each with its own setter.
 */
package br.org.garraro.fw.service;

import br.org.garraro.fwe.service.IUsuarioExterno;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;

public interface IUsuario extends IUsuarioExterno, Serializable {
    
    public Collection<String> getDepartamentos();
    
    public Collection<String> getCentroCustos();
    
    public Collection<String> getCcEstrutura();
    
    public Collection<String> getCentroResps();
    
   public boolean getAlterarSenha();
   
   public boolean isBloqueadoAd();
   
   public void setBloqueadoAd(boolean valor);
   
   public boolean isBloqueadoSe();
   
   public void setBloqueadoSe(boolean value);
   
   public Date getDataInicioBloqueio();
   
   public void setDataInicioBloqueio(Date date);
   
   public Date getDataFimBloqueio();
   
   public void setDataFimBloqueio(Date date);
}
