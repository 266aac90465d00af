/*
 * Builds a fixed subscription plans response that lists three plans in order: plus, premium and
 * ultimate. Each plan has a badge, an accent colour, a two-colour gradient, a call-to-action
 * option and benefit sections. buildDefaultPlans$default fills in a selected index of 0 and a
 * stock button for the first plan when the mask asks for defaults, then calls buildPlans. Only the
 * first plan's button comes from the caller, while the other two plans carry literal buttons.
 * Nothing is stored between calls, so each call builds fresh objects from the same literals.
 */
package com.melvelor.vip.plans.api;

import com.melvelor.data.BackendColor;
import com.melvelor.data.PrinoZa;
import com.melvelor.icon.IconWithText;
import com.melvelor.icon.MelvelorIcons;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class VipPlansFactory {
    /**
     * Shared instance; the private constructor leaves this field and the static default helper as
     * the ways to reach buildPlans.
     */
    public static final VipPlansFactory instance = new VipPlansFactory();

    private VipPlansFactory() {
    }

    /* Applies default values for the parameters whose bits are set in the mask. */
    public static /* synthetic */ VipPlansResponse buildDefaultPlans$default(VipPlansFactory vipPlansFactory, int selectedPlanIndex, PrinoZa.PrinoZaOption prinoZaOption, int mask, Object marker) {
        if ((mask & 1) != 0) {
            // Index 0 is the first entry of the plan list built in buildPlans, which is the plus
            // plan, and that plan receives the button this helper defaults below.
            selectedPlanIndex = 0;
        }
        if ((mask & 2) != 0) {
            prinoZaOption = new PrinoZa.PrinoZaOption("Starting at 9.99 €", null, null, 0, null, null, null, null, null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, 16777214, null);
        }
        return vipPlansFactory.buildPlans(selectedPlanIndex, prinoZaOption);
    }

    /**
     * selectedPlanIndex is stored as given, with no range check; the list built here has three
     * plans, so only the values 0 to 2 match a plan.
     */
    public final VipPlansResponse buildPlans(int selectedPlanIndex, PrinoZa.PrinoZaOption ctaButton) {
        // Title for the whole response, with neither an icon nor a colour.
        IconWithText iconWithText = new IconWithText("Subscriptions", null, null);
        // The badge colour here and the accent colour on the next line share one value, so editing
        // only one of them gives the plus plan two different tints.
        IconWithText iconWithText2 = new IconWithText("PLUS", MelvelorIcons.plusPlan.getFilled(), new BackendColor("758BFD", "758BFD"));
        BackendColor backendColor = new BackendColor("758BFD", "758BFD");
        // Gradient pair for the plus plan; as everywhere in this file, each colour passes the same
        // string for both constructor arguments.
        List plusGradient = CollectionsKt.q(new BackendColor("80E6E6FA", "80E6E6FA"), new BackendColor("CDCDFC", "CDCDFC"));
        VipPlansResponse.Benefit[] benefitArr = {new VipPlansResponse.Benefit("No Ads", "Enjoy an ad-free experience", MelvelorIcons.cross.getOutlined(), Boolean.FALSE), new VipPlansResponse.Benefit("Be the first", "Contact new users before anyone else", MelvelorIcons.profile.getOutlined(), Boolean.FALSE), new VipPlansResponse.Benefit("See who liked you", "Match with them instantly", MelvelorIcons.checkmark.getOutlined(), Boolean.FALSE)};
        Boolean bool = Boolean.TRUE;
        // The first section has no title and holds three benefits flagged FALSE; the second
        // section holds five benefits flagged TRUE under the premium-only heading. The caller's
        // button is attached to this plan.
        VipPlansResponse.Plan plusPlan = new VipPlansResponse.Plan(iconWithText2, backendColor, plusGradient, ctaButton, CollectionsKt.q(new VipPlansResponse.BenefitsSection(null, CollectionsKt.q(benefitArr)), new VipPlansResponse.BenefitsSection("Included in Premium only", CollectionsKt.q(new VipPlansResponse.Benefit("See who you sent likes to", "Match with them instantly", MelvelorIcons.hand_holding_heart.getOutlined(), bool), new VipPlansResponse.Benefit("2x chat requests per day", "Send messages before matching", MelvelorIcons.messages.getOutlined(), bool), new VipPlansResponse.Benefit("Rank higher on searches", "Never see ads again", MelvelorIcons.star.getOutlined(), bool), new VipPlansResponse.Benefit("Powerful search filters", "Never see ads again", MelvelorIcons.filter.getOutlined(), bool), new VipPlansResponse.Benefit("Access VIP-only communities", "Never see ads again", MelvelorIcons.users.getOutlined(), bool)))));
        // The premium plan has a single untitled section of eight benefits, built with
        // CollectionsKt.e rather than CollectionsKt.q; only the chat-request entry is flagged
        // TRUE.
        VipPlansResponse.Plan premiumPlan = new VipPlansResponse.Plan(new IconWithText("PREMIUM", MelvelorIcons.premiumPlan.getFilled(), new BackendColor("E0982D", "E0982D")), new BackendColor("E0982D", "E0982D"), CollectionsKt.q(new BackendColor("80F2CC93", "80F2CC93"), new BackendColor("F5C886", "F5C886")), new PrinoZa.PrinoZaOption("Starting at 19.99 €", null, null, 0, null, null, null, null, null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, 16777214, null), CollectionsKt.e(new VipPlansResponse.BenefitsSection(null, CollectionsKt.q(new VipPlansResponse.Benefit("No Ads", "Enjoy an ad-free experience", MelvelorIcons.cross.getOutlined(), Boolean.FALSE), new VipPlansResponse.Benefit("Be the first", "Contact new users before anyone else", MelvelorIcons.profile.getOutlined(), Boolean.FALSE), new VipPlansResponse.Benefit("See who liked you", "Match with them instantly", MelvelorIcons.checkmark.getOutlined(), Boolean.FALSE), new VipPlansResponse.Benefit("See who you sent likes to", "Match with them instantly", MelvelorIcons.hand_holding_heart.getOutlined(), Boolean.FALSE), new VipPlansResponse.Benefit("2x chat requests per day", "Send messages before matching", MelvelorIcons.messages.getOutlined(), bool), new VipPlansResponse.Benefit("Rank higher on searches", "Never see ads again", MelvelorIcons.star.getOutlined(), Boolean.FALSE), new VipPlansResponse.Benefit("Powerful search filters", "Never see ads again", MelvelorIcons.filter.getOutlined(), Boolean.FALSE), new VipPlansResponse.Benefit("Access VIP-only communities", "Never see ads again", MelvelorIcons.users.getOutlined(), Boolean.FALSE)))));
        // The ultimate plan repeats the premium plan's eight benefits with every flag FALSE and
        // uses a white badge colour. The order of this list decides which plan each index names,
        // for example 2 gives ultimate.
        return new VipPlansResponse(iconWithText, CollectionsKt.q(plusPlan, premiumPlan, new VipPlansResponse.Plan(new IconWithText("ULTIMATE", MelvelorIcons.ultimatePlan.getFilled(), new BackendColor("FFFFFF", "FFFFFF")), new BackendColor("9B59B6", "9B59B6"), CollectionsKt.q(new BackendColor("B29B59B6", "B29B59B6"), new BackendColor("400C55", "400C55")), new PrinoZa.PrinoZaOption("Starting at 29.99 €", null, null, 0, null, null, null, null, null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, 16777214, null), CollectionsKt.e(new VipPlansResponse.BenefitsSection(null, CollectionsKt.q(new VipPlansResponse.Benefit("No Ads", "Enjoy an ad-free experience", MelvelorIcons.cross.getOutlined(), Boolean.FALSE), new VipPlansResponse.Benefit("Be the first", "Contact new users before anyone else", MelvelorIcons.profile.getOutlined(), Boolean.FALSE), new VipPlansResponse.Benefit("See who liked you", "Match with them instantly", MelvelorIcons.checkmark.getOutlined(), Boolean.FALSE), new VipPlansResponse.Benefit("See who you sent likes to", "Match with them instantly", MelvelorIcons.hand_holding_heart.getOutlined(), Boolean.FALSE), new VipPlansResponse.Benefit("2x chat requests per day", "Send messages before matching", MelvelorIcons.messages.getOutlined(), Boolean.FALSE), new VipPlansResponse.Benefit("Rank higher on searches", "Never see ads again", MelvelorIcons.star.getOutlined(), Boolean.FALSE), new VipPlansResponse.Benefit("Powerful search filters", "Never see ads again", MelvelorIcons.filter.getOutlined(), Boolean.FALSE), new VipPlansResponse.Benefit("Access VIP-only communities", "Never see ads again", MelvelorIcons.users.getOutlined(), Boolean.FALSE)))))), selectedPlanIndex);
    }
}
