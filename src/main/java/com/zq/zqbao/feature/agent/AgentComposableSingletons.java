/*
 * Holds eleven shared composable lambdas for the agent feature. Each is built once, when the class
 * is initialised, from a singleton INSTANCE, and callers then reuse it through a static field
 * instead of allocating a new lambda on every composition.
 */
package com.zq.zqbao.feature.agent;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Declared abstract and holding only static fields, so callers read the fields and never create an
 * instance.
 */
public abstract class AgentComposableSingletons {
    /**
     * Each field passes a fixed int key, false for the tracked flag and a singleton block to
     * composableLambdaInstance. The numeric suffixes do not follow declaration order:
     * singletonLambda10 and singletonLambda11 come second and third.
     */
    public static final ComposableLambda singletonLambda1 = ComposableLambdaKt.composableLambdaInstance(2081386026, false, AgentSingletonLambda1.INSTANCE);
    public static final ComposableLambda singletonLambda10 = ComposableLambdaKt.composableLambdaInstance(-1241970265, false, LevelCard.INSTANCE);
    public static final ComposableLambda singletonLambda11 = ComposableLambdaKt.composableLambdaInstance(-2143477310, false, CountdownState2.INSTANCE);
    public static final ComposableLambda singletonLambda2 = ComposableLambdaKt.composableLambdaInstance(489886885, false, AgentSingletonLambda2.INSTANCE);
    public static final ComposableLambda singletonLambda3 = ComposableLambdaKt.composableLambdaInstance(-172340415, false, AgentSingletonLambda3.INSTANCE);
    public static final ComposableLambda singletonLambda4 = ComposableLambdaKt.composableLambdaInstance(388607211, false, TapGuideDismissAction.INSTANCE);
    public static final ComposableLambda singletonLambda5 = ComposableLambdaKt.composableLambdaInstance(-887331680, false, RankingListContent.INSTANCE);
    public static final ComposableLambda singletonLambda6 = ComposableLambdaKt.composableLambdaInstance(-274719293, false, AgentSingletonLambda6.INSTANCE);
    public static final ComposableLambda singletonLambda7 = ComposableLambdaKt.composableLambdaInstance(1926138501, false, AgentRuleCard.INSTANCE);
    public static final ComposableLambda singletonLambda8 = ComposableLambdaKt.composableLambdaInstance(-1597208380, false, AgentSingletonLambda8.INSTANCE);
    public static final ComposableLambda singletonLambda9 = ComposableLambdaKt.composableLambdaInstance(-1194339214, false, FuliInterstitialShower.INSTANCE);
}
