/*
 * Fixed sample data for Compose previews of the auth screens: remote text configs, full `Config`
 * objects built on them, account lists, one `UserAccount`, one `ApplicationInfo` and a recoloured
 * palette. Each value is a top-level property initialised once, in textual order within the file.
 * So the `remoteConfig*` values must stay above the `previewConfig*` values that embed them; a
 * same-file reference to a property declared further down would read it before it is initialised.
 * Nothing here is mutated; previews only read these objects.
 */
package ru.evtatia.sdk.auth.ui.compose

import androidx.compose.ui.graphics.Color
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.RemoteConfig
import ru.evtatia.sdk.auth.api.account.model.AvatarInfo
import ru.evtatia.sdk.auth.api.account.model.DisplayNameInfo
import ru.evtatia.sdk.auth.api.account.model.EmailInfo
import ru.evtatia.sdk.auth.api.account.model.Language
import ru.evtatia.sdk.auth.api.account.model.LanguageInfo
import ru.evtatia.sdk.auth.api.account.model.PasswordInfo
import ru.evtatia.sdk.auth.api.account.model.PhoneInfo
import ru.evtatia.sdk.auth.api.account.model.Service
import ru.evtatia.sdk.auth.api.account.model.ServiceType
import ru.evtatia.sdk.auth.api.account.model.UserAccount
import ru.evtatia.sdk.auth.api.model.Account
import ru.evtatia.sdk.auth.api.model.ApplicationInfo
import ru.evtatia.sdk.auth.api.model.Scope
import ru.evtatia.sdk.auth.baseHost
import ru.evtatia.sdk.guiCompose.theme.Palette
import ru.evtatia.sdk.guiCompose.theme.ThemeColors
import ru.evtatia.sdk.guiCompose.theme.YooColors
import ru.evtatia.sdk.guiCompose.theme.colors.ButtonColors
import ru.evtatia.sdk.guiCompose.theme.colors.IconColors

/**
 * `run` keeps the two long strings local, and its last expression, the `RemoteConfig`, becomes the
 * property's value.
 */
val remoteConfigWebbankir = run {
    // `baseHost` is interpolated right now, at initialisation, so these links carry the concrete
    // host. `customAgreementText` below instead keeps the literal `^1`, since `${"^1"}` only
    // inserts that two-character string.
    val webbankirRemote = "Немного юридической информации: <br><br> " +
            "Для выпуска карты необходимо открыть кошелёк ЮMoney или использовать существующий — " +
            "он будет привязан к сервису «<a href=\"https://$baseHost/page?id=522990\">Электронный кошелёк WEBBANKIR</a>». " +
            "Для этого вы даёте согласие на передачу данных между WEBBANKIR и ЮMoney — " +
            "<a href=\"https://$baseHost/page?id=523600\"> подробнее про данные </a> <br><br> " +
            "Продолжая, вы соглашаетесь с условиями обработки персональных данных из " +
            "<a href=\"https://$baseHost/page?id=527708\"> Политики конфиденциальности </a>"
    // "^1" is a host placeholder substituted later
    val customAgreementText = "Нажимая кнопку, я подтверждаю осведомлённость и согласие" +
            " <a href=\"https://${"^1"}/legal\"> со всеми юридическими условиями ЮMoney </a> и" +
            " <a href=\"https://${"^1"}/page\\?id=522990\"> правилами использования сервиса «Электронный кошелёк WEBBANKIR» </a>"

    // The same text is passed as both `agreementLabel` and `fzConsentLabel`. Some other fields
    // carry a `%s` placeholder in their links rather than `^1` or `baseHost`, so this one config
    // holds three host styles. Any `RemoteConfig` parameter not passed here takes that
    // constructor's default value.
    RemoteConfig(
        agreementLabel = customAgreementText,
        fzConsentLabel = customAgreementText,
        smsHint = "Введите код \nиз письма",
        smsConfirmText = "Это необходимо, чтобы открыть кошелёк ЮMoney и выпустить карту WEBBANKIR — у них единый баланс",
        smsFieldTitle = "Код из письма",
        emailPromoConsentText = "Даю <a href=\"https://%s/page?id=524358\"> согласие на получение</a> рекламных писем и специальных предложений",
        emailPromoHint = "Другая почта",
        passwordFieldHint = "Для карты нужен кошелёк ЮMoney",
        passwordFieldSubHint = "Чтобы получить карту WEBBANKIR, войдите в свой кошелёк или создайте новый. У кошелька и карты будет единый баланс.",
        passwordFieldText = "Для привязанного кошелька будут действовать <a href=\"https://%s/page?id=522990\"> правила использования сервиса «Электронный кошелёк WEBBANKIR» </a>",
        passwordFieldTitle = "Введите пароль от\u00a0ЮMoney",
        registrationCaption = "Карта WEBBANKIR и\u00a0кошелёк ЮMoney",
        registrationTitle = webbankirRemote,
        startButton = "Дальше"
    )
}

/**
 * Only the two labels are passed, and both are empty strings. Every other text comes from
 * `RemoteConfig`'s defaults, which makes this the baseline to compare `remoteConfigWebbankir`
 * against.
 */
val remoteConfigDefault = RemoteConfig(
    agreementLabel = "",
    fzConsentLabel = ""
)

/**
 * It differs from `previewConfigDefault` in only three values: `processType` is ENROLLMENT,
 * `productType` is WEBBANKIR and `remoteConfig` is `remoteConfigWebbankir`. `host`, the
 * identifiers and the credentials are fixed dummy values.
 */
val previewConfigWebbankir = Config(
    origin = Config.Origin.WALLET,
    clientId = "",
    processType = Config.ProcessType.ENROLLMENT,
    productType = Config.ProductType.WEBBANKIR,
    host = "host",
    processId = "",
    username = "",
    password = "",
    remoteConfig = remoteConfigWebbankir,
    linkedAccounts = emptyList(),
)

/**
 * It pairs REGISTRATION with `ProductType.DEFAULT` and the near-empty `remoteConfigDefault`.
 * `linkedAccounts` is empty here, as in the config above.
 */
val previewConfigDefault = Config(
    origin = Config.Origin.WALLET,
    clientId = "",
    processType = Config.ProcessType.REGISTRATION,
    productType = Config.ProductType.DEFAULT,
    host = "host",
    processId = "",
    username = "",
    password = "",
    remoteConfig = remoteConfigDefault,
    linkedAccounts = emptyList(),
)

/**
 * Two accounts with distinct ids, both with an avatar and a null `displayName`. Each holds two
 * WALLET services with identical empty titles and the same logo, so a list of services will show
 * duplicate entries.
 */
val accounts = listOf(
    Account(
        id = "uid1",
        email = "test1@gmail.com",
        avatarUrl = "https://random.imagecdn.app/200/200",
        displayName = null,
        services = listOf(
            Service(
                type = ServiceType.WALLET,
                title = "",
                logoUrl = "https://random.imagecdn.app/100/100"
            ),
            Service(
                type = ServiceType.WALLET,
                title = "",
                logoUrl = "https://random.imagecdn.app/100/100"
            )
        )
    ),
    Account(
        id = "uid2",
        email = "test2@gmail.com",
        avatarUrl = "https://random.imagecdn.app/200/200",
        displayName = null,
        services = listOf(
            Service(
                type = ServiceType.WALLET,
                title = "",
                logoUrl = "https://random.imagecdn.app/100/100"
            ),
            Service(
                type = ServiceType.WALLET,
                title = "",
                logoUrl = "https://random.imagecdn.app/100/100"
            )
        )
    )
)

/**
 * Ten accounts, `uid1` to `uid10`, all with empty `services` and a null `displayName`. Only the
 * first has an avatar, so previews show both the image path and the null-avatar path, along with a
 * list long enough to need scrolling or truncation.
 */
val accountsMax = listOf(
    Account(
        id = "uid1",
        email = "test1@gmail.com",
        avatarUrl = "https://random.imagecdn.app/200/200",
        displayName = null,
        services = emptyList()
    ),

    Account(
        id = "uid2",
        email = "test2@gmail.com",
        avatarUrl = null,
        displayName = null,
        services = emptyList()
    ),

    Account(
        id = "uid3",
        email = "test3@gmail.com",
        avatarUrl = null,
        displayName = null,
        services = emptyList()
    ),
    Account(
        id = "uid4",
        email = "test4@gmail.com",
        avatarUrl = null,
        displayName = null,
        services = emptyList()
    ),
    Account(
        id = "uid5",
        email = "test5@gmail.com",
        avatarUrl = null,
        displayName = null,
        services = emptyList()
    ),
    Account(
        id = "uid6",
        email = "test6@gmail.com",
        avatarUrl = null,
        displayName = null,
        services = emptyList()
    ),
    Account(
        id = "uid7",
        email = "test7@gmail.com",
        avatarUrl = null,
        displayName = null,
        services = emptyList()
    ),
    Account(
        id = "uid8",
        email = "test8@gmail.com",
        avatarUrl = null,
        displayName = null,
        services = emptyList()
    ),
    Account(
        id = "uid9",
        email = "test9@gmail.com",
        avatarUrl = null,
        displayName = null,
        services = emptyList()
    ),
    Account(
        id = "uid10",
        email = "test10@gmail.com",
        avatarUrl = null,
        displayName = null,
        services = emptyList()
    ),
)

/**
 * Every optional part is filled in and every `isVerified` and `isOverwritten` flag is true, so
 * previews render the fully populated, verified state. `externalServices` is the one empty list.
 */
val userAccount = UserAccount(
    uid = "uid",
    email = EmailInfo(title = "email title", isVerified = true),
    phone = PhoneInfo(title = "phone title", isVerified = true),
    displayName = DisplayNameInfo(title = "displayName title", isOverwritten = true),
    password = PasswordInfo(isVerified = true),
    avatar = AvatarInfo(link = "https://random.imagecdn.app/200/200"),
    language = LanguageInfo(code = Language.RU, isOverwritten = true),
    services = listOf(
        Service(
            type = ServiceType.WALLET,
            title = "service title",
            logoUrl = "http://evtatia.ru/logo"
        )
    ),
    externalServices = emptyList()
)

/**
 * Two scopes with distinct ids, each holding two descriptions, so a preview shows several scopes
 * and more than one description line per scope.
 */
val applicationInfo = ApplicationInfo(
    applicationTitle = "title1",
    scopes = listOf(
        Scope(
            id = "id1", descriptions = listOf("title11", "title12")
        ),
        Scope(
            id = "id2", descriptions = listOf("title21", "title22")
        )
    )
)

// Default light colours with the theme part recoloured in WEBBANKIR brand colours; dark stays default
val webbankirPalette = Palette(
    light = YooColors.defaultColorsLight.copy(
        theme = ThemeColors(
            tint = Color(0xFFFED31A),
            tintBg = Color(0xFFF7F7F7),
            tintCard = Color(0xFFFFFFFF),
            accent = Color(0xFFFED31A),
            button = ButtonColors(
                primary = Color(0xFFFED31A),
                onPrimary = Color(0xFF1D2431),
                ghostText = Color(0xFF1D2431),
                link = Color(0xFF4D92E3)
            ),
            icon = IconColors(
                primary = Color(0xFFFED31A),
                link = Color(0xFF4D92E3),
                onPrimary = Color(0xFF1D2431),
                inverse = Color(0xFF1D2431)
            )
        )
    ),
    dark = YooColors.defaultColorsDark
)
