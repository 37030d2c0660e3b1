/*
 * Shows one of two fixed agreement texts in an embedded WebView, chosen by the "type" string extra
 * in the launching Intent. The xUtils annotations supply the layout and bind the title,
 * back-button and WebView fields, and initView then works in order: it reads the type, sets the
 * title, wires the back button, optionally enables web debugging, applies shared WebView settings,
 * and loads the matching HTML. No state outlives the screen apart from the agreementType field,
 * which is written once in initView and read twice there. initData does nothing, so initView does
 * all of the setup.
 */
package com.dorbedor.app.activity.login;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.webview.WebSettingsHelper;
import com.tencent.smtt.sdk.WebView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 服务协议
 */
@ContentView(R.layout.mypopup_agree_ment)
public class MentActivity extends BaseFragmentActivity {

	/**
	 * WebView from the smtt SDK that renders the agreement HTML, bound by xUtils from the id in
	 * the layout; initView dereferences it, so the binding must already have happened when
	 * initView is called.
	 */
	@ViewInject(R.id.wv_content)
	private WebView webContent;
	/**
	 * Raw value of the "type" Intent extra; the only values the code compares against are "regist"
	 * and "joinService", and any other non-null value is still accepted.
	 */
	private String agreementType;
	/**
	 * Header text view; initView overwrites it only for the two known type values, otherwise it
	 * keeps whatever the layout gives it.
	 */
	@ViewInject(R.id.titleText)
	private TextView tv_title;
	/**
	 * Back arrow in the header; its click listener, set in initView, is the only navigation this
	 * class adds.
	 */
	@ViewInject(R.id.backImage)
	private ImageView img_back;

	/**
	 * Left empty because the agreement content is built entirely from string literals in initView,
	 * so there is nothing to fetch or prepare beforehand.
	 */
	@Override
	protected void initData() {

	}
	
	/**
	 * Suppresses lint's API-level warning for the WebView debugging call; that call is also
	 * guarded at runtime by the SDK_INT check below, so it never runs on older platforms.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void initView() {
		// Precondition: the caller must put a "type" extra; getStringExtra returns null when it is
		// absent, and the equals calls below would then throw NullPointerException before anything
		// is displayed.
		agreementType = getIntent().getStringExtra("type");
		// Title and body choose their branches differently: the title checks "regist" and
		// "joinService" explicitly, while the body only checks "regist" and falls through to the
		// join agreement otherwise. For example, type "foo" leaves the layout's title unchanged
		// but still loads the join agreement text.
		if (agreementType.equals("regist")) {
			tv_title.setText(getString(R.string.service_ment));
		} else if (agreementType.equals("joinService")) {
			// Unlike the "regist" branch, this title is a hard-coded literal rather than a string
			// resource, so it is not localised through resources.
			tv_title.setText("《路安加盟协议》");
		}

		// Anonymous listener holding an implicit reference to this activity; it is released with
		// the view hierarchy when the activity is destroyed.
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the screen without setting a result, so a caller using
				// startActivityForResult receives the default canceled result; reading the
				// agreement records no acceptance here.
				finish();
			}
		});

		// Two conditions must both hold: the platform is KitKat (API 19) or newer, and the
		// FLAG_DEBUGGABLE bit is set in the application flags. For a debug build flags &
		// FLAG_DEBUGGABLE is non-zero and debugging turns on; a release build has the bit cleared,
		// the mask yields 0, and the call is skipped.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT
				&& (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			// Static call on the WebView class rather than on webContent, so its effect is not
			// limited to this particular view instance.
			WebView.setWebContentsDebuggingEnabled(true);
		}
		// Focus is disabled for both keyboard or trackball navigation and touch, so the WebView
		// cannot take focus from other views in the layout; scrolling the page does not depend on
		// focus.
		webContent.setFocusable(false);
		webContent.setFocusableInTouchMode(false);
		// Settings are applied before any loadDataWithBaseURL call so that the HTML below is
		// rendered with them; moving this after the load could leave the first render using
		// default settings.
		WebSettingsHelper.getInstance().applySettings(webContent, this);

		// "regist" selects the service agreement; every other value, including "joinService" and
		// unknown values, reaches the else branch.
		if (agreementType.equals("regist")) {
			// Null base URL and null history URL: the fragment is loaded with no origin, so any
			// relative link would have nothing meaningful to resolve against, and the text
			// contains none. MIME "text/html" with "utf-8" is needed for the Chinese text to
			// decode correctly. The markup carries no style block, so the class attributes such as
			// bold25 or font2em change nothing on their own; only the inline text-indent styles
			// and tags like p, br, ul and li affect layout.
			webContent.loadDataWithBaseURL(null,
					"<p class=\"bold\">特别提示：</p><br/>" + "<p class=\"bold25\">在使用路安平台服务之前，您应当认真阅读并遵守《路安服务协议》（以下简称“本协议”），请您务必审慎阅读、"
							+ "充分理解各条款内容，特别是免除或者限制责任的条款、争议解决和法律适用条款。免除或者限制责任的条款可能将以加粗字体显示，"
							+ "您应重点阅读。如您对协议有任何疑问的，应向路安平台客服咨询。</p><br/>"
							+ "<p class=\"bold25\">当您按照注册页面提示填写信息、阅读并同意本协议且完成全部注册程序后，或您按照激活页面提示填写信息、阅读并同意本协议且完成全部激活程序后，或您以其他路安平台允许的方式实际使用路安平台服务时，即表示您已充分阅读、理解并接受本协议的全部内容，"
							+ "并与路安平台达成协议。您承诺接受并遵守本协议的约定， "
							+ "届时您不应以未阅读本协议的内容或者未获得路安平台对您问询的解答等理由，主张本协议无效，或要求撤销本协议。如果您不同意本协议的约定，"
							+ "您应立即停止注册/激活程序或停止使用路安平台服务。</p><br/>"

							+ "<p class=\"font16\">一、协议范围</p><br/>"

							+ "<p class=\"bold25\">本协议由您与远衡理赔评估股份公司（以下简称“远衡评估”）以及为远衡评估提供信息技术服务的路安平台三方共同缔结，本协议具有合同效力。</p><br/>"

							+ "<p class=\"font25\">本协议内容包括协议正文、 法律声明、《路安规则》及所有路安平台已经发布或将来可能发布的各类规则、公告或通知（以下合称“路安规则”或“规则”）。所有规则为本协议不可分割的组成部分，与协议正文具有同等法律效力。</p><br/>"
							+ "<p class=\"font25\">路安平台有权根据需要不时地制订、修改本协议及/或各类规则，并以网站公示的方式进行变更公告，无需另行单独通知您。变更后的协议和规则一经在网站公布后，立即或在公告明确的特定时间自动生效。若您在前述变更公告后继续使用路安平台服务的，即表示您已经阅读、理解并接受经修订的协议和规则。若您不同意相关变更，应当立即停止使用路安平台服务。</p><br/>"

							+ "<p class=\"font16\">二、三方条款</p><br/>"

							+ "<p class=\"font25\">依据《中华人民共和国合同法》，您与远衡评估以及路安平台以平等自愿为原则，协商一致，共同缔结，达成以下条款。</p><br/>"


							+ "<p class=\"font25\">"
							+ "<ul class=\"font25\">"
							+ "<li>1、\t注册用户通过路安平台向远衡评估购买公估服务，远衡评估通过路安平台向注册用户出售公估服务。</li><br/>"
							+ "<li>2、\t在路安平台注册并加盟的服务人，均自愿成为远衡评估的合约服务人，合约服务人对其自身提供的公估服务质量负责，远衡评估对合约公估人负有监督和管理责任，路安平台提供信息技术服务等相关便利措施。</li><br/>"
							+ "<li>3、\t注册用户在购买服务人的服务前，其注册账户内应该有足够的资金余额或者有足够的远衡评估授予的信用额度才可以进行下单委托。注册用户下单委托的方式有以下几种：</li>"
							+ "<p style=\"text-indent:2em;\">一是在注册用户账户内进行在线充值，账户内的金额属于注册用户所有。委托下单时从用户账户余额中扣除相应金额。</p><br/>"
							+ "<p style=\"text-indent:2em;\">二是向远衡评估的公司账户内汇款并在路安平台上提交相关汇款信息，在远衡评估收到款项后，由路安平台客服对注册用户账户内进行人工充值，用户账户内的金额属于注册用户所有。委托下单时从用户账户余额中扣除相应金额。</p><br/>"
							+ "<p style=\"text-indent:2em;\">三是在路安平台上提交信用额度申请，在通过远衡评估的审核后，注册用户账户内将被授予一定额度的信用额度。用户可以使用信用额度进行下单委托，下单的同时，注册用户账户内将显示“负余额”，该负余额表明是注册用户应该支付给远衡评估的应付账款，路安平台将在月底根据交易记录出具用户账单，注册用户应该在账单注明日期前向远衡评估支付公估服务费用，否则，从逾期之日起，远衡评估将按照应付款项每日万分之三收取滞纳金。</p><br/>"
							+ "<li>4、\t注册用户通过路安平台委托远衡评估提供公估服务，即形成合法有效的法律关系，确认支付后应在约定的期限内履行付款义务。</li><br/>"
							+ "</ul>"
							+ "</p><br/>"

							+ "<p class=\"font16\">三、注册与账户</p><br/>"
							+ "<p class=\"font16\">1、主体资格</p><br/>"
							+ "<p class=\"font25\">您确认，在您完成注册程序或以其他路安允许的方式实际使用平台服务时，您应当是具备完全民事行为能权利能力和完全民事力的自然人、法人或其他组织。若您不具备前述主体资格，则您及您的监护人应承担因此而导致的一切后果，且路安有权注销或永久冻结您的账户，并向您及您的监护人索偿相应损失。</p><br/>"
							+ "<p class=\"font16\">2、注册和账户</p><br/>"
							+ "<p class=\"font25\">当您按照注册页面提示填写信息、阅读并同意本协议且完成全部注册程序后，或您以其他路安平台允许的方式实际使用路安平台服务时，您即受本协议约束。您可以使用路安平台允许的方式作为登录手段进入路安平台。</p><br/>"
							+ "<p class=\"font25\">您了解并同意，个人用户在路安平台以实名注册，企业用户在路安平台可以使用昵称，您设置的路安昵称不得侵犯或涉嫌侵犯他人合法权益。如您设置的路安昵称涉嫌侵犯他人合法权益，路安平台有权终止向您提供路安平台服务，注销您的路安昵称。路安昵称被注销后将开放给任意用户注册。</p><br/>"
							+ "<p class=\"font25\">您了解并同意，您在路安平台可以使用第三方的支付方式，也可以使用网银的支付方式。但您需要谨慎使用，保护好自己的密码，以防泄露，被他人盗用。</p><br/>"
							+ "<p class=\"font25\">您的登录名、路安昵称和密码不得以任何方式买卖、转让、赠与或继承，除非有法律明确规定或司法裁定，并经路安平台同意，且需提供路安平台要求的合格的文件材料并根据路安平台制定的操作流程办理。</p><br/>"
							+ "<p class=\"font16\">3、用户信息</p><br/>"
							+ "<p class=\"font25\">在注册或激活流程时，您应当依照法律法规要求，按相应页面的提示准确提供您的资料，并于资料信息变更时及时更新，以保证您所提交资料的真实、及时、完整和准确。如有合理理由怀疑您提供的资料错误、不实、过时或不完整的，路安平台有权向您发出询问及/或要求改正的通知，并有权直接做出删除相应资料的处理，直至中止、终止对您提供部分或全部路安平台服务。路安平台对此不承担任何责任，您将承担因此产生的任何直接或间接损失及不利后果。</p><br/>"
							+ "<p class=\"font25\">您应当准确填写并及时更新您提供的电子邮件地址、联系电话、联系地址、邮政编码等联系方式，以便路安平台或其他用户与您进行有效联系，因通过这些联系方式无法与您取得联系，导致您在使用路安平台服务过程中产生任何损失或增加费用的，应由您完全独自承担。您了解并同意，您有义务保持你提供的联系方式的真实性和有效性，如有变更或需要更新的，您应按路安平台的要求进行操作。</p><br/>"
							+ "<p class=\"font16\">4、账户安全</p><br/>"
							+ "<p class=\"font25\">您须自行负责对您的登录名、路安昵称和密码保密，且须对您在该登录名、路安昵称和密码下发生的所有活动（包括但不限于信息披露、发布信息、网上点击同意或提交各类规则协议、网上续签协议或购买服务等）承担责任。您同意：</p><br/>"
							+ "<p class=\"font25\">如发现任何人未经授权使用您的登录名、路安昵称和密码，或发生违反保密规定的任何其他情况，您会立即通知路安平台；及确保您在每个上网时段结束时，以正确步骤离开网站/服务。路安平台不能也不会对因您未能遵守本款规定而发生的任何损失负责。您理解路安平台对您的请求采取行动需要合理时间，路安平台对在采取行动前已经产生的后果（包括但不限于您的任何损失）不承担任何责任。</p><br/>"
							+ "<p class=\"font16\">5、登录名注销</p><br/>"
							+ "<p class=\"font25\">如您连续12个月未使用您的邮箱、手机或路安平台认可的其他方式和密码登录过路安平台，且您的账户下不存在未到期的有效业务，您的登录名可能被注销，不能再登录路安平台，所有路安平台服务同时终止。</p><br/>"
							+ "<p class=\"font25\">您同意并授权路安平台，您如在路安平台有欺诈、发布或销售假冒伪劣/侵权服务、侵犯他人合法权益或其他违反法律法规、路安平台规则等行为，路安平台有权披露您的行为，您的登录名可能被注销、不能再登录路安平台，所有路安平台服务同时终止。</p><br/>"
							+ "<p class=\"font16\">四、 路安平台服务</p><br/>"
							+ "<p class=\"font25\">1、\t通过路安平台提供的服务，会员可在路安平台上发布交易信息、查询服务信息、达成交易意向并进行交易、对其他会员进行评价、参加路安平台组织的活动以及使用其它信息服务及技术服务，具体以所开通的平台提供的服务内容为准。</p><br/>"
							+ "<p class=\"font25\">2、\t您在路安平台上交易过程中与其他会员发生交易纠纷时，一旦您或其它会员任一方或双方共同提交路安平台要求调处，则路安平台作为独立第三方，有权根据单方判断做出调处决定，您了解并同意接受路安平台的判断和调处决定。</p><br/>"
							+ "<p class=\"font25\">3、\t您了解并同意，路安平台有权应政府部门（包括司法及行政部门）的要求，向其提供您向路安平台提供的用户信息和交易记录等必要信息。如您涉嫌侵犯他人合法权益，则路安平台亦有权在初步判断涉嫌侵权行为存在的情况下，向权利人提供您必要的身份信息。</p><br/>"
							+ "<p class=\"font25\">4、\t您在使用路安平台服务过程中，所产生的应纳税赋，以及一切硬件、软件、服务及其它方面的费用，均由您独自承担。</p><br/>"
							+ "<p class=\"font16\">五、路安平台服务使用规范</p><br/>"
							+ "<p class=\"font16\">1、在路安平台上使用所提供的服务过程中，您承诺遵守以下约定：</p><br/>"
							+ "<p class=\"font25\">实施的所有行为均遵守国家法律、法规等规范性文件及路安平台各项规则的规定和要求，不违背社会公共利益或公共道德，不损害他人的合法权益，不偷逃应缴税费，不违反本协议及相关规则。</p><br/>"

							+ "<p class=\"font25\">在与其他会员交易过程中，遵守诚实信用原则，不采取不正当竞争行为，不扰乱网上交易的正常秩序，不从事与网上交易无关的行为。</p><br/>"

							+ "<p class=\"font25\">不发布国家禁止销售的或限制销售的服务信息（除非取得合法且足够的许可），不发布涉嫌侵犯他人合法权益的服务信息，不发布违背社会公共利益或公共道德或路安平台认为不适合在路安平台上销售的服务信息，不发布其它涉嫌违法或违反本协议及各类规则的信息。</p><br/>"

							+ "<p class=\"font25\">不以虚构或歪曲事实的方式不当评价其他会员，不采取不正当方式制造或提高自身的信用等级，不采取不正当方式制造或提高（降低）其他会员的信用等级。</p><br/>"

							+ "<p class=\"font25\">不对路安平台上的任何数据作商业性利用，包括但不限于在未经路安平台事先书面同意的情况下，以复制、传播等任何方式使用路安平台上展示的资料。</p><br/>"

							+ "<p class=\"font25\">不使用任何装置、软件或例行程序干预或试图干预路安平台的正常运作或正在路安平台上进行的任何交易、活动。您不得采取任何将导致不合理的庞大数据负载加诸路安平台网络设备的行动。</p><br/>"

							+ "<p class=\"font16\">2、您了解并同意：</p><br/>"

							+ "<p class=\"font25\">您如果违反前述承诺，产生任何法律后果的，您应以自己的名义独立承担所有的法律责任，并确保路安平台免于因此产生任何损失或增加费用。</p><br/>"
							+ "<p class=\"font25\">基于维护路安平台交易秩序及交易安全的需要，路安平台有权在发生恶意购买等扰乱市场正常交易秩序的情形下，执行关闭相应交易订单等操作。</p><br/>"
							+ "<p class=\"font25\">经国家行政或司法机关的生效法律文书确认您存在违法或侵权行为，或者路安平台根据自身的判断，认为您的行为涉嫌违反法律法规的规定或涉嫌违反本协议和/或规则的条款的，则路安平台有权在网上公示您的该等涉嫌违法或违约行为及路安平台已对您采取的措施。</p><br/>"

							+ "<p class=\"font25\">对于您在路安平台上发布的涉嫌违法、涉嫌侵犯他人合法权利或违反本协议和/或规则的信息，路安平台有权不经通知您即予以删除，且按照规则的规定进行处罚。</p><br/>"

							+ "<p class=\"font25\">对于您违反本协议项下承诺，或您在路安平台上实施的行为，包括您未在路安平台上实施但已经对路安平台及其用户产生影响的行为，路安平台有权单方认定您行为的性质及是否构成对本协议和/或规则的违反，并根据单方认定结果适用规则予以处理或终止向您提供服务，且无须征得您的同意或提前通知予您。您应自行保存与您行为有关的全部证据，并应对无法提供充要证据而承担的不利后果。</p><br/>"
							+ "<p class=\"font25\">如您涉嫌违反有关法律或者本协议之规定，使路安平台遭受任何损失，或受到任何第三方的索赔，或受到任何行政管理部门的处罚，您应当赔偿路安平台因此造成的损失和/或发生的费用，包括合理的律师费用。</p><br/>"
							+ "<p class=\"font16\">六、特别授权</p><br/>"
							+ "<p class=\"font16\">您完全理解并不可撤销地授予路安平台下列权利：</p><br/>"
							+ "<p class=\"font25\">1.您完全理解并不可撤销地授权路安平台，根据本协议及路安规则的规定，处理您在路安平台上发生的所有交易及可能产生的交易纠纷。您同意接受路安平台的判断和调处决定。该决定将对您具有法律约束力。</p><br/>"
							+ "<p class=\"font25\">2.一旦您向路安平台作出任何形式的承诺，且路安平台已确认您违反了该承诺，则路安平台有权立即按您的承诺或协议约定的方式对您的账户采取限制措施，包括中止或终止向您提供服务，并公示确认的您的违约情况。您了解并同意，路安平台无须就相关确认与您核对事实，或另行征得您的同意，且路安平台无须就此限制措施或公示行为向您承担任何的责任。</p><br/>"
							+ "<p class=\"font25\">3.一旦您违反本协议，或与路安平台签订的其他协议的约定，路安平台有权以任何方式通知远衡评估，要求其对您的权益采取限制措施，包括但不限于路安平台将您账户内的款项支付给远衡评估，中止、终止对您提供部分或全部服务。</p><br/>"
							+ "<p class=\"font25\">4.对于您提供的资料及数据信息，您授予路安平台独家的、全球通用的、永久的、免费的许可使用权利 (并有权在多个层面对该权利进行再授权)。此外，路安平台有权(全部或部份地) 使用、复制、修订、改写、发布、翻译、分发、执行和展示您的全部资料数据（包括但不限于注册资料、交易行为数据及全部展示于路安平台的各类信息）或制作其派生作品，并以现在已知或日后开发的任何形式、媒体或技术，将上述信息纳入其它作品内。</p><br/>"

							+ "<p class=\"font16\">七、责任范围和责任限制</p><br/>"
							+ "<p class=\"font25\">1、\t路安平台负责按\"现状\"和\"可得到\"的状态向您提供路安平台服务。但路安平台对提供的服务不作任何明示或暗示的保证，包括但不限于路安平台服务的适用性、没有错误或疏漏、持续性、准确性、可靠性、适用于某一特定用途。同时，路安平台也不对其提供的服务所涉及的技术及信息的有效性、准确性、正确性、可靠性、质量、稳定、完整和及时性作出任何承诺和保证。</p><br/>"
							+ "<p class=\"font25\">2、\t您了解路安平台上的信息系用户自行发布，且可能存在风险和瑕疵。路安平台仅作为您获取服务信息、物色交易对象、就服务的交易进行协商及开展交易的场所，但路安平台无法控制交易所涉及的服务的质量、安全或合法性，服务信息的真实性或准确性，以及交易各方履行其在服务协议中各项义务的能力。您应自行谨慎判断确定相关服务及/或信息的真实性、合法性和有效性，并自行承担因此产生的责任与损失。</p><br/>"
							+ "<p class=\"font25\">3、\t除非法律法规明确要求，或出现以下情况，否则，路安平台没有义务对所有用户的信息数据、商品和服务信息、交易行为以及与交易有关的其它事项进行事先审查：</p><br/>"
							+ "<p class=\"font25\">路安平台有合理的理由认为特定会员及具体交易事项可能存在重大违法或违约情形；</p><br/>"
							+ "<p class=\"font25\">路安平台有合理的理由认为用户在路安平台的行为涉嫌违法或不当。</p><br/>"
							+ "<p class=\"font25\">4、\t路安平台有权基于您不可撤销的授权受理您与远衡评估因交易产生的争议，并有权单方判断与该争议相关的事实及应适用的规则，进而作出处理决定，包括但不限于调整相关订单的交易状态，冻结或动用保证金支付给交易的一方或双方。该处理决定对您有约束力。如您未在限期内执行处理决定的，则路安平台有权利（但无义务）直接使用您账户内的款项，或您向路安平台交纳的保证金代为支付。您应及时补足保证金并弥补的损失，否则路安平台及有权直接抵减您在其它合同项下的权益，并有权继续追偿。</p><br/>"
							+ "<p class=\"font25\">您理解并同意，路安平台或路安平台授权的第三方或您与路安平台一致同意的第三方并非司法机构，仅能以普通人的身份对证据进行鉴别，路安平台或路安平台授权的第三方或您与路安平台一致同意的第三方对争议的调处完全是基于您不可撤销的授权，其无法保证争议处理结果符合您的期望，也不对争议调处结论承担任何责任。如您因此遭受损失，您同意自行向受益人索偿。</p><br/>"
							+ "<p class=\"font25\">5、\t您了解并同意，路安平台不对因下述任一情况而导致您的任何损害赔偿承担责任，包括但不限于利润、商誉、使用、数据等方面的损失或其它无形损失的损害赔偿 (无论路安平台是否已被告知该等损害赔偿的可能性) ：</p><br/>"
							+ "<p class=\"font2em\">a)使用或未能使用路安平台服务。</p><br/>"
							+ "<p class=\"font2em\">b)第三方未经批准的使用您的账户或更改您的数据。</p><br/>"
							+ "<p class=\"font2em\">c)通过路安平台服务购买或获取任何数据、信息或进行交易等行为或替代行为产生的费用及损失。</p><br/>"
							+ "<p class=\"font2em\">d)您对路安平台服务的误解。</p><br/>"
							+ "<p class=\"font2em\">e)任何非因路安平台的原因而引起的与路安平台服务有关的其它损失。</p><br/>"
							+ "<p class=\"font25\">6、\t不论在何种情况下，路安平台均不对由于信息网络正常的设备维护，信息网络连接故障，电脑、通讯或其他系统的故障，电力故障，罢工，劳动争议，暴乱，起义，骚乱，生产力或生产资料不足，火灾，洪水，风暴，爆炸，战争，政府行为，司法行政机关的命令或第三方的不作为而造成的不能服务或延迟服务承担责任。</p><br/>"
							+ "<p class=\"font16\">八、协议终止<br/>"
							+ "<p class=\"font25\">1、\t您同意，路安平台有权自行全权决定以任何理由不经事先通知的中止、终止向您提供部分或全部路安平台服务，暂时冻结或永久冻结（注销）您的账户在路安平台的权限，且无须为此向您或任何第三方承担任何责任。</p><br/>"
							+ "<p class=\"font25\">2、\t出现以下情况时，路安平台有权直接以注销账户的方式终止本协议，并有权永久冻结（注销）您的账户在路安平台的权限和收回账户对应的路安昵称：</p><br/>"
							+ "<p class=\"font2em\">a) \t路安平台终止向您提供服务后，您涉嫌再一次直接或间接以他人名义注册为路安平台用户的；</p><br/>"
							+ "<p class=\"font2em\">b)\t您提供的电子邮箱不存在或无法接收电子邮件，且没有其他方式可以与您进行联系，或路安平台以其它联系方式通知您更改电子邮件信息，而您在路安平台通知后三个工作日内仍未更改为有效的电子邮箱的。</p><br/>"
							+ "<p class=\"font2em\">c)\t您提供的用户信息中的主要内容不真实或不准确或不及时或不完整；</p><br/>"
							+ "<p class=\"font2em\">d)\t本协议（含规则）变更时，您明示并通知路安平台不愿接受新的服务协议的；</p><br/>"
							+ "<p class=\"font2em\">e)\t其它路安平台认为应当终止服务的情况。</p><br/>"
							+ "<p class=\"font25\">3、\t您的账户服务被终止或者账户在路安平台的权限被永久冻结（注销）后，路安平台没有义务为您保留或向您披露您账户中的任何信息，也没有义务向您或第三方转发任何您未曾阅读或发送过的信息。</p><br/>"
							+ "<p class=\"font25\">4、\t您同意，您与路安平台的合同关系终止后路安平台仍享有下列权利：</p><br/>"
							+ "<p class=\"font2em\">a）继续保存您的用户信息及您使用路安平台服务期间的所有交易信息。</p><br/>"
							+ "<p class=\"font2em\">b）您在使用路安平台服务期间存在违法行为或违反本协议和/或规则的行为的，路安平台仍可依据本协议向您主张权利。</p><br/>"
							+ "<p class=\"font25\">5、\t路安平台中止或终止向您提供路安平台服务后，对于您在服务中止或终止之前的交易行为依下列原则处理，您应独力处理并完全承担进行以下处理所产生的任何争议、损失或增加的任何费用，并应确保路安平台免于因此产生任何损失或承担任何费用：</p><br/>"
							+ "<p class=\"font2em\">a) \t您在服务中止或终止之前已经上传至路安平台的服务尚未交易的，路安平台有权在中止或终止服务的同时删除此项商品或服务的相关信息；</p><br/>"
							+ "<p class=\"font2em\">b)\t您在服务中止或终止之前已经与其他会员达成买卖合同，但合同尚未实际履行的，路安平台有权删除该买卖合同及其交易商品或服务的相关信息；</p><br/>"
							+ "<p class=\"font2em\">c)\t您在服务中止或终止之前已经与其他会员达成买卖合同且已部分履行的，路安平台可以不删除该项交易，但路安平台有权在中止或终止服务的同时将相关情形通知您的交易对方。</p><br/>"
							+ "<p class=\"font16\">九、隐私权政策</p><br/>"
							+ "<p class=\"font25\">路安平台将在路安平台公布并不时修订隐私权政策，隐私权政策构成本协议的有效组成部分。 </p><br/>"
							+ "<p class=\"font16\">十、法律适用、管辖与其他</p><br/>"
							+ "<p class=\"font25\">1、\t本协议之效力、解释、变更、执行与争议解决均适用中华人民共和国大陆地区法律，如无相关法律规定的，则应参照通用国际商业惯例和/或行业惯例。</p><br/>"
							+ "<p class=\"font25\">2、\t本协议包含了您使用各种形式的路安平台需遵守的一般性规范，您在使用某个路安平台时还需遵守适用于该平台的特殊性规范（具体请参见您与该平台签署的其他协议以及平台规则等内容）。一般性规范如与特殊性规范不一致或有冲突，则特殊性规范具有优先效力。</p><br/>"
							+ "<p class=\"font25\">3、\t因本协议产生之争议需根据您使用的服务归属的平台确定具体的争议对象，例如因您使用路安平台服务所产生的争议应由路安平台的经营者与您沟通并处理。一旦产生争议，您与路安平台的经营者均同意以被告住所地人民法院为第一审管辖法院。</p>"
					, "text/html", "utf-8", null);
		} else {
			// Same load parameters as the other branch. The join agreement additionally contains
			// an HTML table whose tax cell uses rowspan 4 so a single cell covers all four fee
			// rows, while the channel-fee column still has one cell per row; editing the row count
			// means adjusting that rowspan to match.
			webContent.loadDataWithBaseURL(null,
					"<p class=\"font25\">服务人个人注册用户自愿同意加盟，即成为远衡理赔评估股份公司（以下简称\"远衡评估\"）的合约服务人（以下简称\"服务人\"），加盟后，与路安平台及路安平台服务信息的需求方远衡评估一致达成以下协议。</p><br/>"

							+ "<p class=\"bold\">一、协议范围</p><br/>"

							+ "<p class=\"font25\">服务人通过路安平台向远衡评估出售公估服务，远衡评估通过路安平台向公估人购买公估服务。服务人和远衡评估之间形成合法有效的劳务关系。</p><br/>"

							+ "<p class=\"bold\">二、保证金</p><br/>"

							+ "<p class=\"font25\">为保障交易双方的合法权益，服务人需向路安平台缴纳1000元的保证金。推广期间，保证金可分期缴纳，路安平台从服务人每笔收入中提取20%充入保证金账户，当保证金账户金额达到1000元时，路安平台不再执行该项操作。</p><br/>"
							+ "<p class=\"font25\">当服务人提交保证金以后，服务人的保证金将被冻结在自己的账户中，作为类似于诚信服务人的诚信保证金。</p><br/>"
							+ "<p class=\"font25\">当服务人发生违约、违规行为，导致投诉或服务人因为过失、道德风险问题给买家造成损失，路安平台将使用服务人的保证金，对买家进行保证金赔付。一旦赔付产生后，若账户余额足够补缴，路安平台会自动冻结相应金额作为保证金，若余额不够补缴，则需要您在7天内补足保证金，不然将取消相关服务资格。</p><br/>"

							+ "<p class=\"font25\">服务人如果不想再从事服务工作，可申请退回保证金。退回路径：“我的路安”—“我的账户”—“退回保证金”</p><br/>"

							+ "<p class=\"font25\">退回申请提交以后，若符合以下条件，路安平台会立即退回保证金，退回后可用余额会相应的增加：</p><br/>"

							+ "<p class=\"font25\">1.没有进行中的保证金赔付，保证金在赔付给买家的审核过程中无法退回，审核需等待3-5个工作日。</p><br/>"
							+ "<p class=\"font25\">2.没有进行中的投诉，投诉完结后状态为（成立/不成立/撤销）才能申请退回。</p><br/>"
							+ "<p class=\"font25\">3.没有未完结的订单，所有订单状态均为审核通过，才能申请退回。</p><br/>"

							+ "<p class=\"font25\">如果符合以上要求系统则立刻退回保证金。如不符合退回条件，则会有提示不能退回保证金的具体原因。请您按照提示将问题处理好以后，再点击申请退回保证金。</p><br/>"

							+ "<p class=\"bold\">三、远衡评估的权利义务</p><br/>"
							+ "<p class=\"font25\">1.保留对案件查勘、保险责任及事故损失认定结果的最终审批权。</p><br/>"
							+ "<p class=\"font25\">2.有权对委托范围内服务人的服务工作进行监督、评估和检查，评估结果与服务费挂钩。</p><br/>"
							+ "<p class=\"font25\">3.有权要求服务人按远衡评估车险理赔服务有关规定的服务标准完成所委托的工作。</p><br/>"
							+ "<p class=\"font25\">4.远衡评估的业务政策出现调整或变动时，应及时将相关情况通知服务人，必要时提供相关的资料及课程培训。</p><br/>"
							+ "<p class=\"font25\">5.远衡评估提供相关操作要求、工作流程及服务标准，上述要求、流程、标准是本协议的组成部分，具有同等的法律效力，服务人应予执行。</p><br/>"
							+ "<p class=\"font25\">6.远衡评估应按本协议约定的时间和方式向服务人支付服务费用。</p><br/>"
							+ "<p class=\"font25\">7.远衡评估应为服务人提供必要的培训及技术支持（包括但不限于作业礼仪、作业流程、服务标准）。</p><br/>"
							+ "<p class=\"font25\">8.因服务人有本协议第四点中的第9条所列行为的，远衡评估有权单方解除协议并向服务人追偿损失。</p><br/>"

							+ "<p class=\"bold\">四、服务人权利义务</p><br/>"
							+ "<p class=\"font25\">1.有权按照协议约定向远衡评估收取服务费。</p><br/>"
							+ "<p class=\"font25\">2.对远衡评估监督过程中发现的问题应积极主动配合远衡评估的改进要求，及时予以解决，确保远衡评估获得高效、优质的车险理赔服务。</p><br/>"
							+ "<p class=\"font25\">3.对涉及远衡评估商业秘密的内容、相关资料，包括但不限于客户资料、任何形式的数据、技术、电子数据过程记录、照片等，公估人应严守秘密，未经远衡评估允许不得泄露给任何第三方；另对远衡评估授权使用的任何系统的用户名和密码负保密责任，服务人不得泄露给任何第三方，否则将承担由此产生的法律和经济责任。</p><br/>"
							+ "<p class=\"font25\">4.服务人应接受远衡评估对其在约定时间、约定区域内案件处理工作的委托，并提供符合本协议约定及远衡评估要求的服务。</p><br/>"
							+ "<p class=\"font25\">5.服务人自行准备符合远衡评估要求的查勘工具，包括但不限于查勘车、相机（能显示时间并精确到分钟）、手写板、笔、卷尺、反光衣、手机等。</p><br/>"
							+ "<p class=\"font25\">6.服务人应为自行准备的查勘车投保交强险和保险限额不低于50万元的第三者责任险，保费由服务人自行承担。</p><br/>"
							+ "<p class=\"font25\">7.服务人在作业过程中应注意自身及他人的人身和财产安全，造成损害的，如人身意外保险和第三者责任保险不足以赔偿，则超出保险限额的损失由服务人承担。</p><br/>"
							+ "<p class=\"font25\">8.服务人应对查勘现场、保险责任认定、损失核定等本协议约定的业务所作结论的合法性、公正性、真实性和准确性负责。</p><br/>"
							+ "<p class=\"font25\">9.服务人不得有下列行为：</p><br/>"
							+ "<p class=\"font2em\">1)向保险合同当事人出具虚假或者不公正的保险公估报告；</p><br/>"
							+ "<p class=\"font2em\">2)隐瞒或者虚构与保险合同有关的重要情况；</p><br/>"
							+ "<p class=\"font2em\">3)冒用他人名义或者允许他人以本人名义执业；</p><br/>"
							+ "<p class=\"font2em\">4)串通投保人、被保险人或者受益人，骗取保险金；</p><br/>"
							+ "<p class=\"font2em\">5)编造未曾发生的保险事故或者故意夸大已经发生的保险事故的损失程度等；</p><br/>"
							+ "<p class=\"font2em\">6)利用行政权力、职业便利以及其他不正当手段强迫、引诱、限制投保人订立保险公估合同、接受保险公估结果，或者限制其他机构正当的经营活动；</p><br/>"
							+ "<p class=\"font2em\">7)给予或者承诺给予保险人、投保人、被保险人或者受益人合同约定以外的其他利益；</p><br/>"
							+ "<p class=\"font2em\">8)弄虚作假，牟取不正当利益；</p><br/>"
							+ "<p class=\"font2em\">9)泄露在保险公估业务中知悉的保险人、投保人、被保险人或者受益人的商业秘密及个人隐私。</p><br/>"
							+ "<p class=\"font25\">服务人因上述行为给远衡评估造成损害或导致远衡评估被第三人追诉的，服务人应赔偿远衡相应损失。</p><br/>"

							+ "<p class=\"bold\">五、服务费标准、支付及提现</p><br/>"
							+ "<p class=\"font25\">服务人完成作业、提交审核并通过后，路安平台按订单总金额扣除税费、通道费、风险基金和团队管理费（独立路安不扣此项费用）后，立即支付给服务人。风险基金为1元/订单，税费、通道费扣除标准如下：</p><br/>"
							+ "<table><tr class=\"tit\"><td>费用类型</td><td>税费</td><td>通道费</td></tr><tr><td class='boldC'>基础费</td><td rowspan=\"4\">10%</td><td>10%</td></tr><tr><td class='boldC'>远程作业费</td><td>10%</td></tr><tr><td class='boldC'>超额附加费</td><td>10%</td></tr><tr><td class='boldC'>额外奖励</td><td>0</td></tr></table><br/>"

							+ "<p class=\"font25\">服务人加入了卖家团队或机构的，需扣除相应的管理费，管理费比例由所在团队或机构设定。</p><br/>"
							+ "<p class=\"font25\">账户余额超过100元时，可申请提现，每次提现金额须在100元以上，每天能提现一次。</p><br/>"
							+ "<p class=\"font25\">每日下午2点前申请提现的，当日18点前处理，下午2点后申请提现的，次日处理，节假日顺延。</p><br/>"
							+ "<p class=\"font25\">提现时需绑定您的银行账户，银行账户名必须和您的实名认证资料一致，否则无法完成提现。</p><br/>"

							+ "<p class=\"bold\">六、违约责任</p><br/>"
							+ "<p class=\"font25\">服务人如有与客户串通弄虚作假，或协同参与造假案件损害委托人利益或出具虚假报告等行为，一经查实，应向远衡评估支付人民币1万元违约金;</p><br/>"
							+ "<p class=\"font25\">如因客户追诉等原因造成远衡评估实际损失金额大于人民币1万元的，乙方按照实际损失金额支付赔偿金；构成犯罪的，远衡评估有权移交司法机关处理。</p><br/>"
							+ "<p class=\"font25\">因服务人工作中的疏忽或过失导致法律或相关合同赋予远衡评估的权利或利益丧失的，服务人应赔偿由此给甲方造成的经济损失。</p><br/>"
							+ "<p class=\"font25\">服务人因工作态度恶劣被投诉两次以上（含两次），并经查属实的，远衡评估有权终止本协议。</p><br/>"
							+ "<p class=\"font25\">如任何一方违约向第三者泄露对方经营活动或商业秘密的，一经查实，违约方应向对方支付人民币1万元的违约金；如造成经济损失金额大于人民币1万元的，违约方按实际损失金额向对方支付赔偿金。</p><br/>"
							+ "<p class=\"font25\">远衡评估有权从应支付服务人的保证金和服务费中扣除违约金或赔偿金。</p><br/>"

							+ "<p class=\"bold\">七、纠纷解决方式</p><br/>"
							+ "<p class=\"font25\">路安平台作为第三方服务平台行使监督远衡按时足额支付公估费至服务人的权利和义务。如存在纠纷，则远衡评估和服务人均同意接受路安平台的调解。调解协商不成的，远衡评估和服务人同意将争议提交深圳市仲裁委员会，按照该会仲裁规则仲裁解决。</p>"
					, "text/html", "utf-8", null);
		}
		// The base implementation runs only after the title, back button and WebView content have
		// been set up here, so anything it does sees this screen already configured.
		super.initView();
	}

}
