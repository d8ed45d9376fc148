/*
 * Tells whether a cost-centre code falls under any code in a collection, comparing only each
 * entry's part before its trailing zeros.
 */
package br.org.garraro.fw.util;

import java.util.Collection;

public class CentroCustoUtil
{
    public boolean contemCentroCusto(Collection<String> centroCustos, String centroCusto)
    {
        Integer i = 0;
        String ccAux = "";

        if (centroCustos == null) {
            return false;
        }

        for (String cc : centroCustos) {
            // Descarta os zeros à direita e compara apenas o prefixo significativo
            i = cc.length() - 1;
            // Stopping at i > 0 always keeps the first character: "1200" becomes "12" and matches
            // "1234", while "000" becomes "0".
            while (i > 0 && cc.charAt(i) == '0') {
                i--;
            }
            ccAux = cc.substring(0, i + 1);
            if (centroCusto.startsWith(ccAux)) {
                return true;
            }
        }
        return false;
    }
}
