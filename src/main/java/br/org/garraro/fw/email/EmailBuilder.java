/*
 * Builds preconfigured HtmlEmail objects for a fixed SMTP host on port 25 with ISO-8859-1
 * encoding. Both always log in as the helpdesk account, reading its password from the properties
 * file. Recipients, subject and body are left unset for the caller.
 */
package br.org.garraro.fw.email;

import br.org.garraro.fw.util.FlemBaseArquivoPropriedades;

import org.apache.commons.mail.EmailException;
import org.apache.commons.mail.HtmlEmail;

public class EmailBuilder {

    public HtmlEmail getHelpDeskEmail() throws EmailException {
        HtmlEmail email = new HtmlEmail();
        email.setHostName("smtp.mail.example");
        email.setSmtpPort(25);

        email.setFrom("helpdesk@mail.example", "HelpDesk");
        email.setAuthentication("helpdesk@mail.example", FlemBaseArquivoPropriedades.valor(FlemBaseArquivoPropriedades.EMAIL_SENHA));
        // Characters outside ISO-8859-1 cannot be encoded in messages built here.
        email.setCharset("iso-8859-1");

        return email;

    }

    /**
     * Only the From header comes from the caller. The SMTP login stays the helpdesk account, so
     * the sender shown can differ from the one that authenticates.
     */
    public HtmlEmail getInstanciaEmail(String emailRemetente, String aliasEmailRemetente) throws EmailException {

        HtmlEmail email = new HtmlEmail();

        email.setHostName("smtp.mail.example");
        email.setSmtpPort(25);

        email.setFrom(emailRemetente, aliasEmailRemetente);
        email.setAuthentication("helpdesk@mail.example", FlemBaseArquivoPropriedades.valor(FlemBaseArquivoPropriedades.EMAIL_SENHA));
        email.setCharset("iso-8859-1");

        return email;

    }

}
