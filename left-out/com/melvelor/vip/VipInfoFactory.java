/*
 * Builds a fixed VIP info screen response in memory: buildDefaultVipInfo$default supplies a stock
 * call-to-action option when the caller leaves it out, then hands it to buildVipInfo, which wraps
 * a header, a background colour and two benefit sections around that option. No state is read or
 * kept, so each call builds new objects from the same literals and calls can come in any order.
 */
package com.melvelor.vip;

import com.melvelor.data.BackendColor;
import com.melvelor.data.PrinoZa;
import com.melvelor.icon.MelvelorIcons;
import com.melvelor.vip.info.data.VipInfoResponse;

import kotlin.collections.CollectionsKt;

public final class VipInfoFactory {
    /**
     * Shared instance; the constructor is private, so code reaches buildVipInfo through this field
     * or through the static default helper.
     */
    public static final VipInfoFactory instance = new VipInfoFactory();

    private VipInfoFactory() {
    }

    /* Uses the default call-to-action option when bit 1 of the mask is set. */
    public static /* synthetic */ VipInfoResponse buildDefaultVipInfo$default(VipInfoFactory vipInfoFactory, PrinoZa.PrinoZaOption prinoZaOption, int mask, Object marker) {
        if ((mask & 1) != 0) {
            prinoZaOption = new PrinoZa.PrinoZaOption("Upgrade to Premium", null, null, 0, null, null, null, null, null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, 16777214, null);
        }
        return vipInfoFactory.buildVipInfo(prinoZaOption);
    }

    /**
     * Only the button comes from the caller; the header text, the colours and every benefit are
     * literals, so changing what the screen shows means editing this method.
     */
    public final VipInfoResponse buildVipInfo(PrinoZa.PrinoZaOption ctaButton) {
        // The cross icon is used twice: its filled form in the header and its outlined form for
        // the first benefit.
        MelvelorIcons melvelorIcons = MelvelorIcons.cross;
        VipInfoResponse.HeaderResponse header = new VipInfoResponse.HeaderResponse(melvelorIcons.getFilled(), "VIP plus plan ", "Member untill 1 April 2023");
        BackendColor backgroundColor = new BackendColor("FF8045", "FF8045");
        VipInfoResponse.Benefit[] benefitArr = {new VipInfoResponse.Benefit("No Ads in the app", "Never see ads again", melvelorIcons.getOutlined(), Boolean.FALSE), new VipInfoResponse.Benefit("Be the first ", "Contact new users before anyone else", MelvelorIcons.user.getOutlined(), Boolean.FALSE), new VipInfoResponse.Benefit("See who liked you", "Match with them instantly", MelvelorIcons.checkmark.getOutlined(), Boolean.FALSE)};
        // The Boolean flag is FALSE for the three benefits in the first section and TRUE for all
        // six in the second, upgrade section, so section membership and flag stay in step.
        Boolean bool = Boolean.TRUE;
        return new VipInfoResponse(header, backgroundColor, CollectionsKt.q(new VipInfoResponse.BenefitsSection("These are your benefits for being VIP", CollectionsKt.q(benefitArr)), new VipInfoResponse.BenefitsSection("Want more? Upgrade to Premium", CollectionsKt.q(new VipInfoResponse.Benefit("See who you sent likes to", "Match with them instantly", MelvelorIcons.hand_holding_heart.getOutlined(), bool), new VipInfoResponse.Benefit("2x chat requests per day", "Dont wait for a match before starting a conversation", MelvelorIcons.messages.getOutlined(), bool), new VipInfoResponse.Benefit("Rank higher on searches", "Never see ads again", MelvelorIcons.star.getOutlined(), bool), new VipInfoResponse.Benefit("Powerful search filters", "Never see ads again", MelvelorIcons.filter.getOutlined(), bool), new VipInfoResponse.Benefit("Access VIP-only communities", "Never see ads again", MelvelorIcons.user.getOutlined(), bool), new VipInfoResponse.Benefit("Missed a match?", "Go back and swipe again", MelvelorIcons.zapping_cards.getOutlined(), bool)))), ctaButton);
    }
}
