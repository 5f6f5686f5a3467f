/*
 * Shows a fixed terms-and-conditions text as formatted HTML inside a fragment's view. Its single
 * override inflates a layout, picks the Html.fromHtml overload that the running API level can
 * call, parses hard-coded markup into a Spanned and hands that to one TextView. The class keeps no
 * fields and reads neither fragment arguments nor saved state. Each time the framework creates the
 * view, the markup is parsed again and a fresh result is produced. No call order is needed beyond
 * the normal fragment lifecycle that invokes onCreateView.
 */
package com.selteto.btoc.MoreModule;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selteto.btoc.R;

/**
 * A fragment subclass with no declared constructor. The implicit public no-argument constructor is
 * what the framework uses to recreate a fragment after a configuration change or process restore.
 * Adding a constructor with parameters and no no-argument one would break that recreation.
 * Everything shown happens in onCreateView, so the text exists only while a view exists. It is
 * rebuilt from the literals each time rather than kept in a field. A new view comes after the
 * fragment returns from the back stack or after rotation.
 */
public class Tc extends Fragment {
    /**
     * The annotation follows the Fragment contract, which allows a null return for a fragment
     * without UI. This implementation never returns null, because inflate either returns a view or
     * throws. Callers inside the framework may still treat the result as possibly null, so
     * relaxing the annotation changes nothing at runtime. The savedInstanceState parameter is
     * ignored. The text is rebuilt from the same literals every time, so nothing needs to be
     * restored.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Passing the container as parent lets the layout's root layout_ attributes be resolved
        // against it. Passing false keeps the inflater from attaching the view itself, because the
        // fragment manager adds the returned view to the container later. Attaching here as well
        // would give the view a parent twice, and the second add would fail with an
        // IllegalStateException. The container can be null, for example for a fragment shown
        // without a parent view group. The root's layout parameters are then dropped.
        View view = inflater.inflate(R.layout.about_us, container, false);
        // The lookup is done on the freshly inflated view, not through the activity, because the
        // view is not attached to any window yet at this point. The assignment compiles without a
        // cast only with the generic findViewById form. The layout must contain a view with this
        // id, and that view must be a TextView. If the id is absent, the lookup returns null and
        // the setText call further down throws a NullPointerException. If the view is another
        // type, a ClassCastException is thrown here.
        TextView txtView = view.findViewById(R.id.txt_abt);

        // Declared without an initializer so that the branch below decides which parser call fills
        // it. Java's definite-assignment rule forces every branch to assign it before the setText
        // call. Adding a third branch that forgets to assign it fails at compile time rather than
        // passing null to the TextView.
        Spanned spnd;
        // SDK_INT is the API level of the device running the code, read at runtime, not the level
        // the app was compiled against. VERSION_CODES.N is API 24, the first level with the
        // two-argument fromHtml. For example, an API 23 device gets 23 >= 24 as false and takes
        // the else branch, while an API 24 or newer device takes this one. Without the check, an
        // older device reaching the two-argument call would fail with a NoSuchMethodError when the
        // fragment's view is created. Neither branch passes an ImageGetter or TagHandler, so tags
        // the built-in parser does not handle are skipped and their inner text kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FROM_HTML_MODE_LEGACY asks for the same layout rules as the old one-argument call:
            // each block element such as <p> is separated by blank lines, as on older devices.
            // Other flags would change the spacing on newer devices only. The markup here and in
            // the else branch must be kept identical by hand; an edit made to only one copy shows
            // different terms depending on the device's API level. The input is HTML, not plain
            // text. Whitespace inside the literals collapses, and line breaks come only from the
            // tags. A literal '<' or '&' in new wording must be written as an entity, as with
            // &rsquo; and &nbsp; here. Double quotes need only the Java escape \". The <ul>/<li>
            // pairs wrap single section titles, so the parser's list handling, not a heading tag,
            // decides how each title is set off. The <a href> becomes a URLSpan in the result. A
            // tap opens it only if the TextView has a link-handling movement method, and none is
            // set in this class.
            spnd = Html.fromHtml("<p>" +"Please read the terms and conditions (\"Terms and Conditions\") set out below carefully before ordering any Goods or Services from this Website/App. By ordering any Goods or Services from this Website/App, by phone, or by our mobile applications you agree to be bound by these Terms and Conditions."+"</p>" +
                    "<ul>" +
                    "<li>" +"Section 1: Introduction"+"</li>" +
                    "</ul>" +
                    "<p>" +"At Parcelio, we provide all kind of pick and delivery services within city for individual customers."+"</p>" +
                    "<ul>" +
                    "<li>" +"Section 2: Definitions"+"</li>"+
                    "</ul>"+
                    "<p>" +"2.1. \"Agreement\" is a reference to these Terms and Conditions, the Privacy Policy, any order form and payment instructions provided to you."+"</p>" +
                    "<p>" +"2.2. \"Privacy Policy\" means the policy displayed on our Website/App which details how we collect and store your personal data."+"</p>"+
                    "<p>" +"2.3. \"You\", \"your\" and \"yours\" are references to you the person accessing this Website/App and ordering any Goods or Services from the Website/App or from any other channel provided by Parcelio."+"</p>"+
                    "<p>" +"2.4. \"We\", \"us\", \"our\", and \"Parcelio\" are references to the Company."+"</p>"+
                    "<p>" +"2.5. \"Goods\" is a reference to any goods which we may offer for sale from our Website/App/app from time to time."+"</p>"+
                    "<p>" +"2.6. \"Service\" or \"Services\" is a reference to any service which we may supply and which you may request via our Website/App/App."+"</p>"+
                    "<p>" +"Section 3: Ordering"+"</p>"+
                    "<p>" +"3.1. Any contract for the supply of Goods from this Website/App is between you and the Vendor; for the supply of Goods or Services from this Website/App any contact is between you and Parcelio. You agree to take particular care when providing us with your details and warrant that these details are accurate and complete at the time of ordering. You also warrant that the credit or debit card details that you provide are for your own credit or debit card and that you have sufficient funds to make the payment."+"</p>"+
                    "<p>" +"3.2. Goods and Services purchased from this Website/App are intended for your use only and you warrant that any Goods purchased by you are not for resale and that you are acting as principal only and not as agent for another party when receiving the Services."+"</p>"+
                    "<p>" +"3.3We will take all reasonable care, in so far as it is in our power to do so, to keep the details of your order and payment secure, but in the absence of negligence on our part we cannot be held liable for any loss you may suffer if a third party procures unauthorized access to any data you provide when accessing or ordering from the Website/App."+"</p>"+
                    "<p>" +"3.4. If the delivery capacity is available, we will accept the contract and confirm it. If the details of the order are correct, the contract for the Services will be confirmed on the app."+"</p>"+
                    "<p>" +"3.5. The confirmation message will specify delivery details including the approximate price of the Services ordered."+"</p>"+
                    "<p>" +"3.6. If there is no delivery capacity, we will also let you know by immediately by the app or a phone call."+"</p>"+
                    "<p>" +"3.7. Our business hours 7 AM to 10 PM from Monday to Sunday. We also work on holidays limited to the list of Indian public holiday list"+"</p>"+
                    "<p>" +"3.8. In case of any disaster/ Act of God/strikes and other issues, Parcelio will work in tandem to make of best effort to serve you however we don&rsquo;t guarantee our service in case of above. &nbsp;"+"</p>"+
                    "<ul>"+
                    "<li>" +"Section 4: Prices and Payment" +"</li>"+
                    "</ul>"+
                    "<p>" +"4.1. Any contract for the supply of Goods from this Website/App is between you and the Vendor; for the supply of Goods or Services from this Website/App any contact is between you and Parcelio. You agree to take particular care when providing us with your details and warrant that these details are accurate and complete at the time of ordering. You also warrant that the credit or debit card details that you provide are for your own credit or debit card and that you have sufficient funds to make the payment."+"</p>"+
                    "<p>" +"4.2. All prices listed on the Website/App are correct at the time of publication and have been input accordingly; while we give great care to keep them up to date, the final price charged to can change at the time of delivery based on the effort taken to provide service. We also reserve the right to alter the Services available for sale on the Website/App."+"</p>"+
                    "<p>" +"4.3. All prices for delivery by Parcelio or a third party provider assigned by Parcelio listed on the Website/App are correct at the time of publication, however, we reserve the right to alter these in the future."+"</p>"+
                    "<p>" +"4.4. The total price for Services ordered, including delivery charges and other charges, will be informed once your order is confirmed. Full payment must be made for all Goods dispatched and Services provided. Payment has to be made in cash or, if available on the Website/App, by online payment, e.g. credit or debit card."+"</p>"+
                    "<p>" +"4.5. If you choose online payment, you must pay for your order before it is delivered. To ensure that shopping online is secure, your debit/credit card details will be encrypted to prevent the possibility of someone being able to read them as they are sent over the internet. Your credit card company may also conduct security checks to confirm it is you placing the order."+"</p>"+
                    "<ul>" +
                    "<li>" +"Section 5: Delivery"+"</li>"+
                    "</ul>"+
                    "<p>" +"5.1. Delivery periods quoted at the time of ordering are approximate only and may vary. Goods will be delivered to the address designated by you at the time of ordering. All the goods are transported in the specified time as agreed by the Parcelio team and the customer."+"</p>"+
                    "<p>" +"5.2. If delivery is done by the delivery partners, it is their sole responsibility to provide service in a timely manner."+"</p>"+
                    "<p>" +"5.3. In the case delivery is done by Parcelio or a third party delivery partner assigned by Parcelio, we will give great care to deliver in a timely manner. No responsibility is taken for late delivery by Parcelio in either case."+"</p>"+
                    "<p>" +"5.4. In case of a late delivery, the delivery charge will neither be voided nor refunded by Parcelio."+"</p>"+
                    "<p>" +"5.5. All risk in the Goods shall pass to you upon delivery."+"</p>"+
                    "<p>" +"5.6. If you fail to accept delivery of Goods at the time they are ready for delivery, or we are unable to deliver at the nominated time due to your failure to provide appropriate instructions, or authorizations, then such goods shall be deemed to have been delivered to you and all risk and responsibility in relation to such goods shall pass to you. Any storage, insurance and other costs which we incur as a result of the inability to deliver shall be your responsibility and you shall indemnify us in full for such cost."+"</p>"+
                    "<p>" +"5.7. You must ensure that at the time of delivery of Goods adequate arrangements, including access where necessary, are in place for the safe delivery of such goods. We cannot be held liable for any damage, cost or expense incurred to such goods or premises where this arises as a result of a failure to provide adequate access or arrangements for delivery."+"</p>"+
                    "<p>" +"5.8. Please note that it might not be possible for us to deliver to some locations. If this is the case, we will inform you using the contact details that you provide to us when you make your order and arrange for cancellation of the order or delivery to an alternative delivery address."+"</p>"+
                    "<p>" +"5.9. A proof of delivery is provided, if the customer requests it and charged accordingly."+"</p>"+
                    "<ul>"+
                    "<li>" +"Section 7: Information"+"</li>"+
                    "</ul>"+
                    "<p>" +"7.1. Where we have requested information from you to provide Goods or Services you agree to provide us with accurate and complete information."+"</p>"+
                    "<p>" +"7.2. You authorize us to use, store or otherwise process your personal information in order to provide the Goods or Services to you and for marketing and credit control purposes (the \"Purpose\"). The Purpose may include the disclosure of your personal information to selected third parties from time to time where we believe that the services offered by such third parties may be of interest to you or where this is required by law or in order to provide the Goods or Service to you. More information can be found in our Privacy Policy."+"</p>"+
                    "<p>" +"7.3. You are entitled to request a copy of the personal information we hold on you. Please contact us if you wish to request this information."+"</p>"+
                    "<ul>"+
                    "<li>" +"Section 8: Linked Sites"+"</li>"+
                    "</ul>"+
                    "<p>" +"There may be a number of links on our Website/App to third party Website/Apps which we believe may be of interest to you. We do not represent the quality of the Goods or Services provided by such third parties nor do we have any control over the content or availability of such sites. We cannot accept any responsibility for the content of third party Website/Apps or the Services or Goods that they may provide to you."+"</p>"+
                    "<ul>"+
                    "<li>" +"Section 9: Complaints"+"</li>"+
                    "</ul>"+
                    "<p>" +"We take complaints very seriously and aim to respond to your complaints within 5 business days. All complaints should be addressed to <a href=\"mailto:hello@parcelio.example\">hello@parcelio.example</a>"+"</p>"+
                    "<ul>"+
                    "<li>" +"Section 10: Limitation of Liability"+"</li>"+
                    "</ul>"+
                    "<p>" +"10.1. Great care has been taken to ensure that the information available on this Website/App is correct and error free. We apologize for any errors or omissions that may have occurred. We cannot warrant that use of the Website/App will be error free or fit for purpose, timely, that defects will be corrected, or that the site or the server that makes it available are free of viruses or bugs or represents the full functionality, accuracy, reliability of the Website/App and we do not make any warranty whatsoever, whether express or implied, relating to fitness for purpose, or accuracy."+"</p>"+
                    "<p>" +"10.2. By accepting these terms of use you agree to relieve us from any liability whatsoever arising from your use of information from any third party, or your use of any third party Website/App, or your consumption of any food or beverages from a Participating Restaurant."+"</p>"+
                    "<p>" +"10.3. We disclaim any and all liability to you for the supply of the Food Delivery, Goods and Services to the fullest extent permissible under applicable law. This does not affect your statutory rights as a consumer. If we are found liable for any loss or damage to you such liability is limited to the amount you have paid for the relevant Goods or Services. We cannot accept any liability for any loss, damage or expense, including any direct or indirect loss such as loss of profits to you, howsoever arising. This limitation of liability does not apply to personal injury or death arising as a direct result of our negligence."+"</p>"+
                    "<p>" +"10.4. We do not accept any liability for any delays, failures, errors or omissions or loss of transmitted information, viruses or other contamination or destructive properties transmitted to you or your computer system via our Website/App."+"</p>"+
                    "<p>" +"10.5. We shall not be held liable for any failure or delay in performing Services or delivering Goods where such failure arises as a result of any act or omission, which is outside our reasonable control such as all overwhelming and unpreventable events caused directly and exclusively by forces of nature that can be neither anticipated, nor controlled, nor prevented by the exercise of prudence, diligence, and care, including but not limited to: war, riot, civil commotion; compliance with any law or governmental order, rule, regulation or direction and acts of third parties."+"</p>"+
                    "<p>" +"10.6. If we have contracted to provide identical or similar order to more than one Customer and are prevented from fully meeting our obligations to you by reason of an Event of Force Majeure, we may decide at our absolute discretion which orders we will fill and to what extent."+"</p>"+
                    "<p>" +"10.7. The products sold by us are provided for private domestic and consumer use only. Accordingly, we do not accept liability for any indirect loss, consequential loss, loss of data, loss of income or profit, loss of damage to property and/or loss from claims of third parties arising out of the use of the Website/App or for any products or services purchased from us."+"</p>"+
                    "<p>" +"10.8. We have taken all reasonable steps to prevent Internet fraud and ensure any data collected from you is stored as securely and safely as possible. However, we cannot be held liable in the extremely unlikely event of a breach in our secure computer servers or those of third parties."+"</p>"+
                    "<p>" +"10.9. In the event Parcelio has a reasonable belief that there exists an abuse of vouchers and/or discount codes or in suspected instances of fraud, Parcelio may cause the shopper (or customer) to be blocked immediately and reserves the right to refuse future service. Additionally, should there exist an abuse of vouchers or discount codes, Parcelio reserves the right to seek compensation from any and all violators."+"</p>"+
                    "<p>" +"10.10. Offers are subject to Parcelio&rsquo;s discretion and may be withdrawn at any time and without notice."+"</p>"+
                    "<ul>"+
                    "<li>" +"Section 11: General"+"</li>"+
                    "</ul>"+
                    "<p>" +"11.1. All prices are in Indian Rupees. GST is included where indicated."+"</p>"+
                    "<p>" +"11.2. We may subcontract any part or parts of the Services or Goods that we provide to you from time to time and we may assign or novate any part or parts of our rights under these Terms and Conditions without your consent or any requirement to notify you."+"</p>"+
                    "<p>" +"11.3. We may alter or vary the Terms and Conditions at any time without notice to you."+"</p>"+
                    "<p>" +"11.4. Payment must be made either at the time of ordering the Goods or Services from us by credit card or at the time of delivery by cash. Failure to pay on time will result in the cancellation of your order."+"</p>"+
                    "<p>" +"11.5. Do not use or launch any automated system or program in connection with our Website/App or its online ordering functionality."+"</p>"+
                    "<p>" +"11.6. Do not collect or harvest any personally identifiable information from the Website/App, use communication systems provided by the Website/App for any commercial solicitation purposes, solicit for any reason whatsoever any users of the Website/App with respect to their submissions to the Website/App, or publish or distribute any vouchers or codes in connection with the Website/App, or scrape or hack the Website/App."+"</p>"+
                    "<p>" +"11.7. The Terms and Conditions together with the Privacy Policy, any order form and payment instructions constitute the entire agreement between you and us. No other terms whether expressed or implied shall form part of this Agreement. In the event of any conflict between these Terms and Conditions and any other term or provision on the Website/App, these Terms and Conditions shall prevail."+"</p>"+
                    "<p>" +"11.8. If any term or condition of our Agreement shall be deemed invalid, illegal or unenforceable, the parties hereby agree that such term or condition shall be deemed to be deleted and the remainder of the Agreement shall continue in force without such term or condition."+"</p>"+
                    "<p>" +"11.9. These Terms and Conditions and our Agreement shall be governed by and construed in accordance with the laws of India. The parties hereto submit to the exclusive jurisdiction of the courts of India."+"</p>"+
                    "<p>" +"11.10. No delay or failure on our part to enforce our rights or remedies under the Agreement shall constitute a waiver on our part of such rights or remedies unless such waiver is confirmed in writing."+"</p>"+
                    "<p>" +"11.11. These Terms and Conditions and a contract (and all non-contractual obligations arising out of or connected to them) shall be governed and construed in accordance with India Laws. Both we and you hereby submit to the non-exclusive jurisdiction of the India Courts. All dealings, correspondence and contacts between us shall be made or conducted in the English language."+"</p>",
                    Html.FROM_HTML_MODE_LEGACY);
        } else {
            // The one-argument overload is the form that exists on every API level the app can run
            // on. It is marked deprecated from API 24 onward, which is why the runtime check above
            // steers newer devices away from it. On newer devices it behaves like the legacy mode
            // flag used in the first branch. The parsed text in both branches therefore comes out
            // with the same block spacing for the same markup. The trailing &nbsp; after clause
            // 3.8 decodes to a non-breaking space, so it survives inside the paragraph where a
            // plain space would collapse.
            spnd = Html.fromHtml("<p>" +"Please read the terms and conditions (\"Terms and Conditions\") set out below carefully before ordering any Goods or Services from this Website/App. By ordering any Goods or Services from this Website/App, by phone, or by our mobile applications you agree to be bound by these Terms and Conditions."+"</p>" +
                    "<ul>" +
                    "<li>" +"Section 1: Introduction"+"</li>" +
                    "</ul>" +
                    "<p>" +"At Parcelio, we provide all kind of pick and delivery services within city for individual customers."+"</p>" +
                    "<ul>" +
                    "<li>" +"Section 2: Definitions"+"</li>"+
                    "</ul>"+
                    "<p>" +"2.1. \"Agreement\" is a reference to these Terms and Conditions, the Privacy Policy, any order form and payment instructions provided to you."+"</p>" +
                    "<p>" +"2.2. \"Privacy Policy\" means the policy displayed on our Website/App which details how we collect and store your personal data."+"</p>"+
                    "<p>" +"2.3. \"You\", \"your\" and \"yours\" are references to you the person accessing this Website/App and ordering any Goods or Services from the Website/App or from any other channel provided by Parcelio."+"</p>"+
                    "<p>" +"2.4. \"We\", \"us\", \"our\", and \"Parcelio\" are references to the Company."+"</p>"+
                    "<p>" +"2.5. \"Goods\" is a reference to any goods which we may offer for sale from our Website/App/app from time to time."+"</p>"+
                    "<p>" +"2.6. \"Service\" or \"Services\" is a reference to any service which we may supply and which you may request via our Website/App/App."+"</p>"+
                    "<p>" +"Section 3: Ordering"+"</p>"+
                    "<p>" +"3.1. Any contract for the supply of Goods from this Website/App is between you and the Vendor; for the supply of Goods or Services from this Website/App any contact is between you and Parcelio. You agree to take particular care when providing us with your details and warrant that these details are accurate and complete at the time of ordering. You also warrant that the credit or debit card details that you provide are for your own credit or debit card and that you have sufficient funds to make the payment."+"</p>"+
                    "<p>" +"3.2. Goods and Services purchased from this Website/App are intended for your use only and you warrant that any Goods purchased by you are not for resale and that you are acting as principal only and not as agent for another party when receiving the Services."+"</p>"+
                    "<p>" +"3.3We will take all reasonable care, in so far as it is in our power to do so, to keep the details of your order and payment secure, but in the absence of negligence on our part we cannot be held liable for any loss you may suffer if a third party procures unauthorized access to any data you provide when accessing or ordering from the Website/App."+"</p>"+
                    "<p>" +"3.4. If the delivery capacity is available, we will accept the contract and confirm it. If the details of the order are correct, the contract for the Services will be confirmed on the app."+"</p>"+
                    "<p>" +"3.5. The confirmation message will specify delivery details including the approximate price of the Services ordered."+"</p>"+
                    "<p>" +"3.6. If there is no delivery capacity, we will also let you know by immediately by the app or a phone call."+"</p>"+
                    "<p>" +"3.7. Our business hours 7 AM to 10 PM from Monday to Sunday. We also work on holidays limited to the list of Indian public holiday list"+"</p>"+
                    "<p>" +"3.8. In case of any disaster/ Act of God/strikes and other issues, Parcelio will work in tandem to make of best effort to serve you however we don&rsquo;t guarantee our service in case of above. &nbsp;"+"</p>"+
                    "<ul>"+
                    "<li>" +"Section 4: Prices and Payment" +"</li>"+
                    "</ul>"+
                    "<p>" +"4.1. Any contract for the supply of Goods from this Website/App is between you and the Vendor; for the supply of Goods or Services from this Website/App any contact is between you and Parcelio. You agree to take particular care when providing us with your details and warrant that these details are accurate and complete at the time of ordering. You also warrant that the credit or debit card details that you provide are for your own credit or debit card and that you have sufficient funds to make the payment."+"</p>"+
                    "<p>" +"4.2. All prices listed on the Website/App are correct at the time of publication and have been input accordingly; while we give great care to keep them up to date, the final price charged to can change at the time of delivery based on the effort taken to provide service. We also reserve the right to alter the Services available for sale on the Website/App."+"</p>"+
                    "<p>" +"4.3. All prices for delivery by Parcelio or a third party provider assigned by Parcelio listed on the Website/App are correct at the time of publication, however, we reserve the right to alter these in the future."+"</p>"+
                    "<p>" +"4.4. The total price for Services ordered, including delivery charges and other charges, will be informed once your order is confirmed. Full payment must be made for all Goods dispatched and Services provided. Payment has to be made in cash or, if available on the Website/App, by online payment, e.g. credit or debit card."+"</p>"+
                    "<p>" +"4.5. If you choose online payment, you must pay for your order before it is delivered. To ensure that shopping online is secure, your debit/credit card details will be encrypted to prevent the possibility of someone being able to read them as they are sent over the internet. Your credit card company may also conduct security checks to confirm it is you placing the order."+"</p>"+
                    "<ul>" +
                    "<li>" +"Section 5: Delivery"+"</li>"+
                    "</ul>"+
                    "<p>" +"5.1. Delivery periods quoted at the time of ordering are approximate only and may vary. Goods will be delivered to the address designated by you at the time of ordering. All the goods are transported in the specified time as agreed by the Parcelio team and the customer."+"</p>"+
                    "<p>" +"5.2. If delivery is done by the delivery partners, it is their sole responsibility to provide service in a timely manner."+"</p>"+
                    "<p>" +"5.3. In the case delivery is done by Parcelio or a third party delivery partner assigned by Parcelio, we will give great care to deliver in a timely manner. No responsibility is taken for late delivery by Parcelio in either case."+"</p>"+
                    "<p>" +"5.4. In case of a late delivery, the delivery charge will neither be voided nor refunded by Parcelio."+"</p>"+
                    "<p>" +"5.5. All risk in the Goods shall pass to you upon delivery."+"</p>"+
                    "<p>" +"5.6. If you fail to accept delivery of Goods at the time they are ready for delivery, or we are unable to deliver at the nominated time due to your failure to provide appropriate instructions, or authorizations, then such goods shall be deemed to have been delivered to you and all risk and responsibility in relation to such goods shall pass to you. Any storage, insurance and other costs which we incur as a result of the inability to deliver shall be your responsibility and you shall indemnify us in full for such cost."+"</p>"+
                    "<p>" +"5.7. You must ensure that at the time of delivery of Goods adequate arrangements, including access where necessary, are in place for the safe delivery of such goods. We cannot be held liable for any damage, cost or expense incurred to such goods or premises where this arises as a result of a failure to provide adequate access or arrangements for delivery."+"</p>"+
                    "<p>" +"5.8. Please note that it might not be possible for us to deliver to some locations. If this is the case, we will inform you using the contact details that you provide to us when you make your order and arrange for cancellation of the order or delivery to an alternative delivery address."+"</p>"+
                    "<p>" +"5.9. A proof of delivery is provided, if the customer requests it and charged accordingly."+"</p>"+
                    "<ul>"+
                    "<li>" +"Section 7: Information"+"</li>"+
                    "</ul>"+
                    "<p>" +"7.1. Where we have requested information from you to provide Goods or Services you agree to provide us with accurate and complete information."+"</p>"+
                    "<p>" +"7.2. You authorize us to use, store or otherwise process your personal information in order to provide the Goods or Services to you and for marketing and credit control purposes (the \"Purpose\"). The Purpose may include the disclosure of your personal information to selected third parties from time to time where we believe that the services offered by such third parties may be of interest to you or where this is required by law or in order to provide the Goods or Service to you. More information can be found in our Privacy Policy."+"</p>"+
                    "<p>" +"7.3. You are entitled to request a copy of the personal information we hold on you. Please contact us if you wish to request this information."+"</p>"+
                    "<ul>"+
                    "<li>" +"Section 8: Linked Sites"+"</li>"+
                    "</ul>"+
                    "<p>" +"There may be a number of links on our Website/App to third party Website/Apps which we believe may be of interest to you. We do not represent the quality of the Goods or Services provided by such third parties nor do we have any control over the content or availability of such sites. We cannot accept any responsibility for the content of third party Website/Apps or the Services or Goods that they may provide to you."+"</p>"+
                    "<ul>"+
                    "<li>" +"Section 9: Complaints"+"</li>"+
                    "</ul>"+
                    "<p>" +"We take complaints very seriously and aim to respond to your complaints within 5 business days. All complaints should be addressed to <a href=\"mailto:hello@parcelio.example\">hello@parcelio.example</a>"+"</p>"+
                    "<ul>"+
                    "<li>" +"Section 10: Limitation of Liability"+"</li>"+
                    "</ul>"+
                    "<p>" +"10.1. Great care has been taken to ensure that the information available on this Website/App is correct and error free. We apologize for any errors or omissions that may have occurred. We cannot warrant that use of the Website/App will be error free or fit for purpose, timely, that defects will be corrected, or that the site or the server that makes it available are free of viruses or bugs or represents the full functionality, accuracy, reliability of the Website/App and we do not make any warranty whatsoever, whether express or implied, relating to fitness for purpose, or accuracy."+"</p>"+
                    "<p>" +"10.2. By accepting these terms of use you agree to relieve us from any liability whatsoever arising from your use of information from any third party, or your use of any third party Website/App, or your consumption of any food or beverages from a Participating Restaurant."+"</p>"+
                    "<p>" +"10.3. We disclaim any and all liability to you for the supply of the Food Delivery, Goods and Services to the fullest extent permissible under applicable law. This does not affect your statutory rights as a consumer. If we are found liable for any loss or damage to you such liability is limited to the amount you have paid for the relevant Goods or Services. We cannot accept any liability for any loss, damage or expense, including any direct or indirect loss such as loss of profits to you, howsoever arising. This limitation of liability does not apply to personal injury or death arising as a direct result of our negligence."+"</p>"+
                    "<p>" +"10.4. We do not accept any liability for any delays, failures, errors or omissions or loss of transmitted information, viruses or other contamination or destructive properties transmitted to you or your computer system via our Website/App."+"</p>"+
                    "<p>" +"10.5. We shall not be held liable for any failure or delay in performing Services or delivering Goods where such failure arises as a result of any act or omission, which is outside our reasonable control such as all overwhelming and unpreventable events caused directly and exclusively by forces of nature that can be neither anticipated, nor controlled, nor prevented by the exercise of prudence, diligence, and care, including but not limited to: war, riot, civil commotion; compliance with any law or governmental order, rule, regulation or direction and acts of third parties."+"</p>"+
                    "<p>" +"10.6. If we have contracted to provide identical or similar order to more than one Customer and are prevented from fully meeting our obligations to you by reason of an Event of Force Majeure, we may decide at our absolute discretion which orders we will fill and to what extent."+"</p>"+
                    "<p>" +"10.7. The products sold by us are provided for private domestic and consumer use only. Accordingly, we do not accept liability for any indirect loss, consequential loss, loss of data, loss of income or profit, loss of damage to property and/or loss from claims of third parties arising out of the use of the Website/App or for any products or services purchased from us."+"</p>"+
                    "<p>" +"10.8. We have taken all reasonable steps to prevent Internet fraud and ensure any data collected from you is stored as securely and safely as possible. However, we cannot be held liable in the extremely unlikely event of a breach in our secure computer servers or those of third parties."+"</p>"+
                    "<p>" +"10.9. In the event Parcelio has a reasonable belief that there exists an abuse of vouchers and/or discount codes or in suspected instances of fraud, Parcelio may cause the shopper (or customer) to be blocked immediately and reserves the right to refuse future service. Additionally, should there exist an abuse of vouchers or discount codes, Parcelio reserves the right to seek compensation from any and all violators."+"</p>"+
                    "<p>" +"10.10. Offers are subject to Parcelio&rsquo;s discretion and may be withdrawn at any time and without notice."+"</p>"+
                    "<ul>"+
                    "<li>" +"Section 11: General"+"</li>"+
                    "</ul>"+
                    "<p>" +"11.1. All prices are in Indian Rupees. GST is included where indicated."+"</p>"+
                    "<p>" +"11.2. We may subcontract any part or parts of the Services or Goods that we provide to you from time to time and we may assign or novate any part or parts of our rights under these Terms and Conditions without your consent or any requirement to notify you."+"</p>"+
                    "<p>" +"11.3. We may alter or vary the Terms and Conditions at any time without notice to you."+"</p>"+
                    "<p>" +"11.4. Payment must be made either at the time of ordering the Goods or Services from us by credit card or at the time of delivery by cash. Failure to pay on time will result in the cancellation of your order."+"</p>"+
                    "<p>" +"11.5. Do not use or launch any automated system or program in connection with our Website/App or its online ordering functionality."+"</p>"+
                    "<p>" +"11.6. Do not collect or harvest any personally identifiable information from the Website/App, use communication systems provided by the Website/App for any commercial solicitation purposes, solicit for any reason whatsoever any users of the Website/App with respect to their submissions to the Website/App, or publish or distribute any vouchers or codes in connection with the Website/App, or scrape or hack the Website/App."+"</p>"+
                    "<p>" +"11.7. The Terms and Conditions together with the Privacy Policy, any order form and payment instructions constitute the entire agreement between you and us. No other terms whether expressed or implied shall form part of this Agreement. In the event of any conflict between these Terms and Conditions and any other term or provision on the Website/App, these Terms and Conditions shall prevail."+"</p>"+
                    "<p>" +"11.8. If any term or condition of our Agreement shall be deemed invalid, illegal or unenforceable, the parties hereby agree that such term or condition shall be deemed to be deleted and the remainder of the Agreement shall continue in force without such term or condition."+"</p>"+
                    "<p>" +"11.9. These Terms and Conditions and our Agreement shall be governed by and construed in accordance with the laws of India. The parties hereto submit to the exclusive jurisdiction of the courts of India."+"</p>"+
                    "<p>" +"11.10. No delay or failure on our part to enforce our rights or remedies under the Agreement shall constitute a waiver on our part of such rights or remedies unless such waiver is confirmed in writing."+"</p>"+
                    "<p>" +"11.11. These Terms and Conditions and a contract (and all non-contractual obligations arising out of or connected to them) shall be governed and construed in accordance with India Laws. Both we and you hereby submit to the non-exclusive jurisdiction of the India Courts. All dealings, correspondence and contacts between us shall be made or conducted in the English language."+"</p>"
            );
        }


        // setText with a Spanned keeps its spans, such as the paragraph breaks, list formatting
        // and the link span. A plain String would lose all formatting. The call replaces whatever
        // text the layout declared for this view. Because a new view is inflated each time, no
        // stale text from an earlier view remains. Whether the long text can scroll depends on the
        // layout around this TextView, not on this class.
        txtView.setText(spnd);

        // The inflated root is returned, not the TextView, so that the whole layout becomes the
        // fragment's view. The fragment manager attaches it to the container that was passed in.
        // The framework later tears the view down in its own lifecycle steps while the fragment
        // instance can survive. For that reason no reference to the view or the TextView is kept
        // in a field here.
        return view;
    }
}
